/*
 * Menu of life-topic sections. Each view* handler takes the clicked View and opens
 * HayatListActivity with three extras. The extras are the raw resource that seeds the section, the
 * database table that holds it, and the string resource for the list title. The other handlers
 * close the screen or pass menu items to MenuHelper.
 */
package com.braravel.faqs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class HayatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_hayat);
	}

	public void viewYouth(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		// HayatListActivity reads this resource only when the table is still empty.
		intent.putExtra("resourceId", R.raw.guys);
		// Table names must match the sections BraravelApplication.updateSection refreshes, since
		// online updates replace the rows in these same tables.
		intent.putExtra("tableName", "guys");
		// A string resource id, not text; the list reads it back as an Integer.
		intent.putExtra("listTitle", R.string.guysTitle);
		startActivity(intent);
	}

	public void viewGirls(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.girls);
		intent.putExtra("tableName", "girls");
		intent.putExtra("listTitle", R.string.girlsTitle);
		startActivity(intent);
	}

	public void viewFamily(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.family);
		intent.putExtra("tableName", "family");
		intent.putExtra("listTitle", R.string.familyTitle);
		startActivity(intent);
	}

	/**
	 * This section's table is "lifestyle".
	 */
	public void viewOurLife(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.lifestyle);
		intent.putExtra("tableName", "lifestyle");
		intent.putExtra("listTitle", R.string.lifeTitle);
		startActivity(intent);
	}

	public void viewHealth(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.health);
		intent.putExtra("tableName", "health");
		intent.putExtra("listTitle", R.string.healthTitle);
		startActivity(intent);
	}

	public void viewPrinciples(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.principles);
		intent.putExtra("tableName", "principles");
		intent.putExtra("listTitle", R.string.principlesTitle);
		startActivity(intent);
	}

	/**
	 * The table name is plural while the title resource is singular.
	 */
	public void viewProblem(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.problems);
		intent.putExtra("tableName", "problems");
		intent.putExtra("listTitle", R.string.problemTitle);
		startActivity(intent);
	}

	public void viewTalents(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.talents);
		intent.putExtra("tableName", "talents");
		intent.putExtra("listTitle", R.string.talentTitle);
		startActivity(intent);
	}

	public void viewKitchen(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.kitchen);
		intent.putExtra("tableName", "kitchen");
		intent.putExtra("listTitle", R.string.kitchenTitle);
		startActivity(intent);
	}

	/**
	 * The table name is singular while the method name is plural.
	 */
	public void viewEtiquettes(View view) {
		Intent intent = new Intent(this, HayatListActivity.class);
		intent.putExtra("resourceId", R.raw.etiquette);
		intent.putExtra("tableName", "etiquette");
		intent.putExtra("listTitle", R.string.etiqsTitle);
		startActivity(intent);
	}

	public void backButtonClicked(View view) {
		// Returns to the screen below in the back stack.
		this.finish();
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

}
