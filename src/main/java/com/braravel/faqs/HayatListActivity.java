/*
 * Lists the entries of one life-topic section and opens the tapped one in HayatArticleActivity.
 * The table name, seed resource and title come as intent extras. Rows are read from the
 * application's shared database in id order. An empty table is first filled from the raw resource,
 * so the list has content before any online update.
 */
package com.braravel.faqs;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braravel.faqs.adapter.HayatListAdapter;
import com.braravel.faqs.model.Hayat;
import com.braravel.faqs.util.ResourceUtility;

import java.util.ArrayList;

public class HayatListActivity extends ListActivity {

	private HayatListAdapter adapter;
	private TextView title;
	private String tableName;
	private int resourceId;
	private BraravelApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_faqs);

		title = findViewById(R.id.list_title);
		// The extra is a string resource id, so setText loads the text from resources.
		title.setText((Integer) this.getIntent().getSerializableExtra("listTitle"));

		// Its database was opened in BraravelApplication.onCreate; loadHayat also uses this field
		// when it seeds the table.
		app = (BraravelApplication) getApplication();

		tableName = (String) this.getIntent().getSerializableExtra("tableName");
		// Unboxed into an int, so the extra must be present.
		resourceId = (Integer) this.getIntent().getSerializableExtra("resourceId");

		adapter = new HayatListAdapter(loadHayat(app.database, tableName, resourceId), this);
		setListAdapter(adapter);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		// Items keep the id order of the query, so position matches the list row.
		Hayat hayat = adapter.getItem(position);

		Intent intent = new Intent(this, HayatArticleActivity.class);
		intent.putExtra("hayat", hayat);
		startActivity(intent);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHelper.openActivityFromMenuItem(this, item);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * If the first query finds no rows, the resource is parsed into the table and the query is run
	 * again. If that still finds nothing, an empty list is returned.
	 */
	private ArrayList<Hayat> loadHayat(SQLiteDatabase database, String tableName, int resourceId) {
		ArrayList<Hayat> currentHayat = new ArrayList<Hayat>();
		Cursor hayatCursor = database
				.query(tableName, new String[] { "id", "title", "article", "image" }, null, null, null, null,
						"id");

		if (!hayatCursor.moveToFirst()) {
			ResourceUtility.parseHayat(app, tableName, resourceId);
			hayatCursor.close();
			hayatCursor = database.query(tableName, new String[] { "id", "title", "article", "image" }, null, null,
					null, null, "id");
		}
		if (hayatCursor.moveToFirst()) {
			do {
				Hayat h = new Hayat();
				// Column indexes follow the projection order: id, title, article, image.
				h.setId(hayatCursor.getLong(0));
				h.setTitle(hayatCursor.getString(1));
				h.setArticle(hayatCursor.getString(2));
				h.setImage(hayatCursor.getString(3));
				currentHayat.add(h);
			} while (hayatCursor.moveToNext());
		}
		hayatCursor.close();
		return currentHayat;
	}
}
