package com.braravel.faqs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braravel.faqs.R;
import com.braravel.faqs.model.Hayat;
import com.braravel.faqs.view.BraravelListItem;

import java.util.ArrayList;

/**
 * Shows each Hayat as a BraravelListItem row; list positions map directly to indexes in the backing
 * list.
 */
public class HayatListAdapter extends BaseAdapter {

	private ArrayList<Hayat> hayat;
	private Context context;

	public HayatListAdapter(ArrayList<Hayat> hayat, Context context) {
		this.hayat = hayat;
		this.context = context;
	}

	/**
	 * @return the hayat
	 */
	public ArrayList<Hayat> getHayat() {
		return hayat;
	}

	/**
	 * @param hayat
	 *            the hayat to set
	 */
	public void setHayat(ArrayList<Hayat> hayat) {
		this.hayat = hayat;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return hayat.size();
	}

	@Override
	public Hayat getItem(int position) {
		return hayat == null ? null : hayat.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BraravelListItem listItem;
		// The layout's root must be a BraravelListItem for both casts to hold; recycled views are
		// reused rather than inflated again.
		if (convertView == null) {
			listItem = (BraravelListItem) View.inflate(context,
					R.layout.braravel_list_item, null);
		} else {
			listItem = (BraravelListItem) convertView;
		}
		// Every row is rebound here because a reused view still shows the previous item's image
		// and title.
		listItem.setHayat(hayat.get(position));
		return listItem;
	}

}
