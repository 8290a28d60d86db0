/*
 * Checks what the first start leaves behind. The database file braravel_db.sqlite holds one table
 * per section plus version, and every section is at version 1. The application's current faq list
 * matches the faqs table in order, and the landing screen shows its three buttons.
 */
package com.braravel.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.braravel.faqs.model.Faq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startCreatesTheDatabaseSeedsTheFaqsAndShowsTheLanding() {
		BraravelApplication app = Device.app();
		assertTrue(app.getDatabasePath("braravel_db.sqlite").exists());
		// Android and SQLite internal tables are filtered out, so only the app's own tables are
		// compared, in name order.
		assertEquals(Arrays.asList("etiquette", "family", "faqs", "girls", "guys", "health", "kitchen", "lifestyle",
				"principles", "problems", "talents", "version"),
				Device.column("select name from sqlite_master where type = 'table' and name not like 'android%' "
						+ "and name not like 'sqlite%' order by name"));
		assertEquals(Arrays.asList("etiquette 1", "family 1", "faqs 1", "girls 1", "guys 1", "health 1", "kitchen 1",
				"lifestyle 1", "principles 1", "problems 1", "talents 1"),
				Device.versions());

		List<Faq> faqs = app.getCurrentFaqs();
		// The in-memory list must hold the same titles as the table, in the same order.
		assertEquals(Device.column("select title from faqs order by id"), Device.titles(faqs));
		assertEquals(Arrays.asList("What is Braravel FAQs?", "How do I listen to an answer?",
				"How do I reach the team?"), Device.titles(faqs));
		assertEquals("02.mp3", faqs.get(1).getAudio());
		assertEquals("img02.png", faqs.get(1).getImage());

		Activity landing = Device.launch();
		assertTrue(landing instanceof LandingActivity);
		assertEquals("FAQs", text(landing, R.id.faqs_button));
		assertEquals("Hayat", text(landing, R.id.hayat_button));
		assertEquals("Contact us", text(landing, R.id.contactus_button));
	}

	private static String text(Activity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}
}
