/*
 * Builds the schema of a local SQLite database the first time it is opened. There are eleven
 * content tables that share id, title, article and image columns, and only the faqs table adds an
 * audio column. A version table is then seeded with one row per section, each starting at version
 * 1. onUpgrade is empty, so raising VERSION runs no migration on a database that already exists.
 */
package com.braravel.faqs.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens braravel_db.sqlite with one content table per section plus a version table that holds one
 * version row per section.
 */
public class BraravelSQLiteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper, which calls onCreate only when no database file exists yet.
	 */
	public static final int VERSION = 1;
	public static final String DB_NAME = "braravel_db.sqlite";

	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String ARTICLE = "article";
	public static final String IMAGE = "image";
	public static final String AUDIO = "audio";

	public static final String VERSION_TABLE = "version";
	public static final String SECTION = "section";
	/**
	 * The column is also named "version", the same as VERSION_TABLE, so that table holds a column
	 * with its own name.
	 */
	public static final String CURRENT_VERSION = "version";

	public static final String FAQS_TABLE = "faqs";
	public static final String GUYS_TABLE = "guys";
	public static final String GIRLS_TABLE = "girls";
	public static final String FAMILY_TABLE = "family";
	public static final String LIFESTYLE_TABLE = "lifestyle";
	public static final String HEALTH_TABLE = "health";
	public static final String PRINCIPLES_TABLE = "principles";
	public static final String PROBLEMS_TABLE = "problems";
	public static final String TALENTS_TABLE = "talents";
	public static final String KITCHEN_TABLE = "kitchen";
	public static final String ETIQUETTE_TABLE = "etiquette";

	public BraravelSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createFaqsTable(db);
		createTable(db, GUYS_TABLE);
		createTable(db, GIRLS_TABLE);
		createTable(db, FAMILY_TABLE);
		createTable(db, LIFESTYLE_TABLE);
		createTable(db, HEALTH_TABLE);
		createTable(db, PRINCIPLES_TABLE);
		createTable(db, PROBLEMS_TABLE);
		createTable(db, TALENTS_TABLE);
		createTable(db, KITCHEN_TABLE);
		createTable(db, ETIQUETTE_TABLE);
		// The version table must be created before the inserts below, which write into it.
		createVersionTable(db);
		addInitialVersion(db, FAQS_TABLE);
		addInitialVersion(db, GUYS_TABLE);
		addInitialVersion(db, GIRLS_TABLE);
		addInitialVersion(db, FAMILY_TABLE);
		addInitialVersion(db, LIFESTYLE_TABLE);
		addInitialVersion(db, HEALTH_TABLE);
		addInitialVersion(db, PRINCIPLES_TABLE);
		addInitialVersion(db, PROBLEMS_TABLE);
		addInitialVersion(db, TALENTS_TABLE);
		addInitialVersion(db, KITCHEN_TABLE);
		addInitialVersion(db, ETIQUETTE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The audio column exists only here; tables built by createTable have no AUDIO column.
	 */
	private void createFaqsTable(SQLiteDatabase db) {
		db.execSQL("create table " + FAQS_TABLE + " (" + ID
				+ " integer primary key autoincrement not null, " + TITLE
				+ " text, " + ARTICLE + " text, " + IMAGE + " text, " + AUDIO
				+ " text );");
	}

	/**
	 * tableName is concatenated straight into the SQL, so it must be a valid table name such as
	 * the constants above.
	 */
	private void createTable(SQLiteDatabase db, String tableName) {
		db.execSQL("create table " + tableName + " (" + ID
				+ " integer primary key autoincrement not null, " + TITLE
				+ " text, " + ARTICLE + " text, " + IMAGE + " text );");
	}

	private void createVersionTable(SQLiteDatabase db) {
		db.execSQL("create table " + VERSION_TABLE + " (" + ID
				+ " integer primary key autoincrement not null, " + SECTION
				+ " text, " + CURRENT_VERSION + " integer );");
	}

	/**
	 * The section column has no unique constraint, so a second call for the same section adds a
	 * second row.
	 */
	private void addInitialVersion(SQLiteDatabase db, String section) {
		ContentValues values = new ContentValues();
		values.put(SECTION, section);
		values.put(CURRENT_VERSION, 1);
		db.insert(VERSION_TABLE, null, values);
	}
}
