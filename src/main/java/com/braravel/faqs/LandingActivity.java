/*
 * Entry screen with buttons for the FAQ list, the life-topic sections and contact. Contact reuses
 * the options menu item that MenuHelper already handles.
 */
package com.braravel.faqs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class LandingActivity extends Activity {
	/**
	 * Set in onCreateOptionsMenu; viewContactUs depends on it.
	 */
	Menu optionMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_landing);
	}

	public void viewFaqs(View view) {
		Intent intent = new Intent(this, ViewFaqsActivity.class);
		startActivity(intent);
	}

	public void viewHayat(View view) {
		Intent intent = new Intent(this, HayatActivity.class);
		startActivity(intent);
	}

	public void viewContactUs(View view) {
		// Triggers the contact menu item through the saved menu, so MenuHelper handles it like a
		// menu tap.
		openOptionsMenu();
		optionMenu.performIdentifierAction(R.id.contactUsMenu, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		optionMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHelper.openActivityFromMenuItem(this, item);
	}

}
