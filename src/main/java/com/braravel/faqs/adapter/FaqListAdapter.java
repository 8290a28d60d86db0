/*
 * Adapts an ArrayList of Faq to a ListView. The count and the items come straight from the list,
 * and item ids are the positions. Each row is a BraravelListItem that is inflated only when no
 * recycled view is offered, and setFaq then fills it for the current position.
 */
package com.braravel.faqs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braravel.faqs.R;
import com.braravel.faqs.model.Faq;
import com.braravel.faqs.view.BraravelListItem;

import java.util.ArrayList;

/**
 * Shows each Faq as a BraravelListItem row; list positions map directly to indexes in the backing
 * list.
 */
public class FaqListAdapter extends BaseAdapter {

	private ArrayList<Faq> faqs;
	private Context context;

	public FaqListAdapter(ArrayList<Faq> faqs, Context context) {
		this.faqs = faqs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return faqs.size();
	}

	@Override
	public Faq getItem(int position) {
		return faqs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An id is just the position, so it names a row only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BraravelListItem listItem;
		// Inflating only when there is no convertView means recycled rows are reused instead of
		// building a new view for every row. The cast needs braravel_list_item's root to be a
		// BraravelListItem.
		if (convertView == null) {
			listItem = (BraravelListItem) View.inflate(context, R.layout.braravel_list_item, null);
		} else {
			listItem = (BraravelListItem) convertView;
		}
		// Runs for recycled rows too, so a reused row shows the Faq at its new position and not
		// the one it last held.
		listItem.setFaq(faqs.get(position));
		return listItem;
	}

}
