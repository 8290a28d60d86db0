package com.braravel.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.Button;

import com.braravel.faqs.model.Faq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startCreatesTheDatabaseSeedsTheFaqsAndShowsTheLanding() {
		BraravelApplication app = Device.app();
		assertTrue(app.getDatabasePath("braravel_db.sqlite").exists());
		assertEquals(Arrays.asList("etiquette", "family", "faqs", "girls", "guys", "health", "kitchen", "lifestyle",
				"principles", "problems", "talents", "version"),
				column(app, "select name from sqlite_master where type = 'table' and name not like 'android%' "
						+ "and name not like 'sqlite%' order by name"));
		assertEquals(Arrays.asList("etiquette 1", "family 1", "faqs 1", "girls 1", "guys 1", "health 1", "kitchen 1",
				"lifestyle 1", "principles 1", "problems 1", "talents 1"),
				column(app, "select section || ' ' || version from version order by section"));

		List<Faq> faqs = app.getCurrentFaqs();
		assertEquals(column(app, "select title from faqs order by id"), titles(faqs));
		assertEquals(Arrays.asList("What is Braravel FAQs?", "How do I listen to an answer?",
				"How do I reach the team?"), titles(faqs));
		assertEquals("02.mp3", faqs.get(1).getAudio());
		assertEquals("img02.png", faqs.get(1).getImage());

		Activity landing = Device.launch();
		assertTrue(landing instanceof LandingActivity);
		assertEquals("FAQs", text(landing, R.id.faqs_button));
		assertEquals("Hayat", text(landing, R.id.hayat_button));
		assertEquals("Contact us", text(landing, R.id.contactus_button));
	}

	static List<String> column(BraravelApplication app, String sql) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = app.database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	static List<String> titles(List<Faq> faqs) {
		List<String> titles = new ArrayList<String>();
		for (Faq f : faqs) {
			titles.add(f.getTitle());
		}
		return titles;
	}

	private static String text(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}
}
