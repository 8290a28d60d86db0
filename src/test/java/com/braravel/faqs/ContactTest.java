/*
 * Robolectric checks of the contact paths. The landing screen's contact button opens a three-item
 * dialog whose first two items start a call and an SMS view to the configured number. The email
 * menu item, from any of three screens, starts a chooser around an ACTION_SEND whose subject is
 * "Android: " followed by the open article's title.
 */
package com.braravel.faqs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.braravel.faqs.model.Hayat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	@Test
	public void contactUsOpensTheSubmenuWhoseItemsCallAndTextTheConfiguredNumber() {
		Activity landing = Device.launch();
		// expected and actions are paired by index, and index i is also the dialog item clicked,
		// so item 0 is the call and item 1 the text.
		String[] expected = { "tel:+15550100", "sms:+15550100" };
		String[] actions = { Intent.ACTION_CALL, Intent.ACTION_VIEW };
		for (int i = 0; i < expected.length; i++) {
			// The button is clicked on each pass so that each item click acts on a dialog that was
			// just opened, and getLatestDialog returns that newest one.
			landing.findViewById(R.id.contactus_button).performClick();
			ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
			assertEquals(3, items.getAdapter().getCount());
			// The third item is only checked by its label; its click is not followed here.
			assertEquals("Email", items.getAdapter().getItem(2).toString());
			shadowOf(items).performItemClick(i);
			Intent intent = shadowOf(landing).getNextStartedActivity();
			assertEquals(actions[i], intent.getAction());
			assertEquals(expected[i], intent.getDataString());
		}
	}

	@Test
	public void emailFromAnArticleCarriesItsTitleAsTheSubject() {
		Intent faqIntent = new Intent(Device.app(), FaqArticleActivity.class);
		faqIntent.putExtra("faq", Device.app().getCurrentFaqs().get(0));
		assertEquals("Android: What is Braravel FAQs?", emailSubject(Device.open(faqIntent)));

		// Built by hand with only a title and an image, this shows that the subject follows
		// whichever article extra the screen received.
		Hayat hayat = new Hayat();
		hayat.setTitle("Patience");
		hayat.setImage("prin2.png");
		Intent hayatIntent = new Intent(Device.app(), HayatArticleActivity.class).putExtra("hayat", hayat);
		assertEquals("Android: Patience", emailSubject(Device.open(hayatIntent)));

		// The landing screen shows no article, so the subject is the prefix alone.
		assertEquals("Android: ", emailSubject(Device.launch()));
	}

	/**
	 * Clicks the email menu item, checks the chooser and the single recipient of its wrapped
	 * ACTION_SEND, and returns that intent's subject.
	 */
	private static String emailSubject(Activity screen) {
		shadowOf(screen).clickMenuItem(R.id.email);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "faqs@braravel.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		return email.getStringExtra(Intent.EXTRA_SUBJECT);
	}
}
