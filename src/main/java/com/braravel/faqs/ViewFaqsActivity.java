/*
 * Shows the application's current faqs in a list and, on a tap, starts FaqArticleActivity with the
 * tapped Faq as the "faq" extra. The adapter built in onCreate is also the one onListItemClick
 * reads from, so the Faq sent is the one at the tapped position. Options menu choices are handed
 * to MenuHelper.
 */
package com.braravel.faqs;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.braravel.faqs.adapter.FaqListAdapter;

/**
 * Lists the faqs that BraravelApplication holds. A tap opens the article screen for that faq.
 */
public class ViewFaqsActivity extends ListActivity {

	/**
	 * Kept so that onListItemClick can map a tapped position back to the Faq shown there.
	 */
	private FaqListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_faqs);

		BraravelApplication app = (BraravelApplication) getApplication();
		// The adapter keeps whatever list getCurrentFaqs returns, and rows and taps both index
		// into that list.
		adapter = new FaqListAdapter(app.getCurrentFaqs(), this);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent intent = new Intent(this, FaqArticleActivity.class);
		// Faq is Serializable, so the object can travel whole in the intent under the "faq" key,
		// the key the article screen is opened with.
		intent.putExtra("faq", adapter.getItem(position));
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		// Returning true lets the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHelper.openActivityFromMenuItem(this, item);
	}

}
