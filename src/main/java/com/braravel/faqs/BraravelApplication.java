package com.braravel.faqs;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braravel.faqs.model.Faq;
import com.braravel.faqs.model.Hayat;
import com.braravel.faqs.model.BraravelSQLiteOpenHelper;
import com.braravel.faqs.util.ResourceUtility;

import java.util.ArrayList;

/**
 * Holds the one writable database shared by the activities and the in-memory list of faqs.
 */
public class BraravelApplication extends Application {

	private ArrayList<Faq> currentFaqs;
	public SQLiteDatabase database;

	public ArrayList<Faq> getCurrentFaqs() {
		return currentFaqs;
	}

	public void setCurrentFaqs(ArrayList<Faq> currentFaqs) {
		this.currentFaqs = currentFaqs;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BraravelSQLiteOpenHelper helper = new BraravelSQLiteOpenHelper(this);
		database = helper.getWritableDatabase();
		if (currentFaqs == null) {
			loadFaqs();
		}
		// Every section is checked against its online version on each start, after the faqs list
		// has been loaded.
		updateApp();
	}

	/**
	 * Each name is both a table name and the prefix of config keys "<name>_version" and
	 * "<name>_data".
	 */
	private void updateApp() {
		updateSection("etiquette");
		updateSection("guys");
		updateSection("family");
		updateSection("faqs");
		updateSection("girls");
		updateSection("health");
		updateSection("kitchen");
		updateSection("lifestyle");
		updateSection("principles");
		updateSection("problems");
		updateSection("talents");
	}

	private void loadFaqs() {
		currentFaqs = new ArrayList<Faq>();
		Cursor faqsCursor = database.query("faqs", new String[] { "id", "title", "article", "image", "audio" }, null,
				null, null, null, "id");
		// An empty faqs table is seeded by ResourceUtility.parseFaqs and then queried again.
		if (!faqsCursor.moveToFirst()) {
			ResourceUtility.parseFaqs(this);
			currentFaqs.clear();
			faqsCursor.close();
			faqsCursor = database.query("faqs", new String[] { "id", "title", "article", "image", "audio" }, null,
					null, null, null, "id");
		}
		if (faqsCursor.moveToFirst()) {
			do {
				Faq f = new Faq();
				f.setId(faqsCursor.getLong(0));
				f.setTitle(faqsCursor.getString(1));
				f.setArticle(faqsCursor.getString(2));
				f.setImage(faqsCursor.getString(3));
				f.setAudio(faqsCursor.getString(4));
				currentFaqs.add(f);
			} while (faqsCursor.moveToNext());
		}
		faqsCursor.close();
	}

	private void updateSection(String section) {
		String versionUrl = ResourceUtility.loadConfig(this, section + "_version");
		String newVersionStr = ResourceUtility.getUrlText(versionUrl);
		// Surrounding whitespace, such as a trailing newline, is ignored. A null, empty or
		// non-integer response leaves the section untouched.
		if (newVersionStr != null && newVersionStr.length() > 0) {
			int newVersion;
			try {
				newVersion = Integer.parseInt(newVersionStr.trim());
			} catch (NumberFormatException e) {
				return;
			}
			int currentVersion = getCurrentVersion(section);
			if (newVersion > currentVersion) {
				String dataUrl = ResourceUtility.loadConfig(this, section + "_data");
				boolean loaded;
				// Old rows are removed before the new data is parsed, so the table never holds
				// both sets. Removal, new rows and version share one transaction, kept only when the
				// data loaded in full, so a failed load leaves the section as it was.
				database.beginTransaction();
				try {
					deleteOldSection(section);
					if (section.equalsIgnoreCase("faqs")) {
						currentFaqs.clear();
						loaded = ResourceUtility.parseFaqsOnline(this, dataUrl);
					} else {
						loaded = ResourceUtility.parseHayatOnline(this, section, dataUrl);
					}
					// The version is recorded only after the data has loaded.
					if (loaded) {
						updateVersion(section, newVersion);
						database.setTransactionSuccessful();
					}
				} finally {
					database.endTransaction();
				}
				// The faqs list, cleared above, is read again from the rows that were kept.
				if (!loaded && section.equalsIgnoreCase("faqs")) {
					loadFaqs();
				}
			}
		}

	}

	private void updateVersion(String section, int newVersion) {
		ContentValues values = new ContentValues();
		values.put("version", newVersion);
		// update only changes an existing row for the section. With no row, nothing is stored and
		// getCurrentVersion keeps returning 1.
		database.update("version", values, "section=?", new String[] { section });

	}

	private void deleteOldSection(String tableName) {
		database.delete(tableName, null, null);
		// Clearing the table's sqlite_sequence entry makes AUTOINCREMENT ids start again from 1.
		database.delete("sqlite_sequence", "name=?", new String[] { tableName });

	}

	private int getCurrentVersion(String section) {
		// A section with no version row counts as version 1, so only online versions above 1
		// trigger a reload.
		int version = 1;
		Cursor cursor = database.query("version", new String[] { "version" }, "section=?", new String[] { section },
				null, null, null);

		if (cursor.moveToFirst()) {
			version = cursor.getInt(0);
		}
		cursor.close();
		return version;
	}

	public void addFaq(Faq f) {
		// ensure all arguments are valid
		assert (f != null);
		// define new entry for table
		ContentValues values = new ContentValues();
		values.put("title", f.getTitle());
		values.put("article", f.getArticle());
		values.put("image", f.getImage());
		values.put("audio", f.getAudio());
		// insert new document into the faqs table - do not specify specific id
		// to be set
		f.setId(database.insert("faqs", null, values));
		// Needs currentFaqs to be loaded already, or this throws.
		currentFaqs.add(f);
	}

	public void addHayat(Hayat h, String tableName) {
		// ensure all arguments are valid
		assert (h != null);

		// define new entry for table
		ContentValues values = new ContentValues();
		values.put("title", h.getTitle());
		values.put("article", h.getArticle());
		values.put("image", h.getImage());

		// insert new document into the table - do not specify specific id to be
		// set
		h.setId(database.insert(tableName, null, values));
	}

}
