/*
 * Robolectric tests of the life sections: the HayatActivity menu, a section list and an article.
 * Each section button must start HayatListActivity with the tableName, resourceId and listTitle
 * extras. The list screen fills an empty table from the raw resource named by those extras, shows
 * its rows, and passes the tapped Hayat to HayatArticleActivity under "hayat".
 */
package com.braravel.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braravel.faqs.model.Hayat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HayatTest {

	@Test
	public void eachSectionButtonOpensItsListAndBackFinishes() {
		Activity landing = Device.launch();
		landing.findViewById(R.id.hayat_button).performClick();
		Activity hayat = Device.next(landing);
		assertTrue(hayat instanceof HayatActivity);

		// Each row holds a button id, a table name, a raw resource and a title string, and the
		// loop expects that button to send the last three as extras.
		Object[][] sections = { { R.id.youth_button, "guys", R.raw.guys, R.string.guysTitle },
				{ R.id.girls_button, "girls", R.raw.girls, R.string.girlsTitle },
				{ R.id.family_button, "family", R.raw.family, R.string.familyTitle },
				{ R.id.ourlife_button, "lifestyle", R.raw.lifestyle, R.string.lifeTitle },
				{ R.id.health_button, "health", R.raw.health, R.string.healthTitle },
				{ R.id.principles_button, "principles", R.raw.principles, R.string.principlesTitle },
				{ R.id.problems_button, "problems", R.raw.problems, R.string.problemTitle },
				{ R.id.talents_button, "talents", R.raw.talents, R.string.talentTitle },
				{ R.id.kitchen_button, "kitchen", R.raw.kitchen, R.string.kitchenTitle },
				{ R.id.etiquettes_button, "etiquette", R.raw.etiquette, R.string.etiqsTitle } };
		for (Object[] section : sections) {
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent that this click started.
			hayat.findViewById((Integer) section[0]).performClick();
			Intent intent = shadowOf(hayat).getNextStartedActivity();
			assertEquals(HayatListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(section[1], intent.getStringExtra("tableName"));
			// A missing extra reads as 0, which no generated resource id equals, so a missing
			// extra fails the check.
			assertEquals(section[2], intent.getIntExtra("resourceId", 0));
			assertEquals(section[3], intent.getIntExtra("listTitle", 0));
		}

		// The back control is found as the last child of the title's parent view.
		ViewGroup root = (ViewGroup) hayat.findViewById(R.id.hayat_title).getParent();
		TextView back = (TextView) root.getChildAt(root.getChildCount() - 1);
		assertEquals("Back", back.getText().toString());
		back.performClick();
		// isFinishing confirms that back finished the screen.
		assertTrue(hayat.isFinishing());
	}

	@Test
	public void aSectionListSeedsItsEmptyTableAndATapOpensTheArticle() {
		BraravelApplication app = Device.app();
		// The health table starts empty and is seeded only when its list is first opened.
		assertEquals(Arrays.asList("0"), Device.column("select count(*) from health"));
		Activity hayat = Device.open(new Intent(app, HayatActivity.class));
		hayat.findViewById(R.id.health_button).performClick();
		Activity list = Device.next(hayat);

		assertEquals("Health", ((TextView) list.findViewById(R.id.list_title)).getText().toString());
		// Once the list is open, the table holds the rows from R.raw.health in order.
		assertEquals(Arrays.asList("Sleep well", "Stay active"), Device.column("select title from health order by id"));
		ListView listView = ((HayatListActivity) list).getListView();
		assertEquals(2, listView.getAdapter().getCount());
		// The adapter builds row 1 directly, and the image name it holds maps to the bundled
		// drawable heal2.
		ViewGroup row = (ViewGroup) listView.getAdapter().getView(1, null, listView);
		assertEquals("Stay active", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
		assertEquals(R.drawable.heal2, Device.resId((ImageView) row.findViewById(R.id.image)));

		shadowOf(listView).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(HayatArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Stay active", ((Hayat) intent.getSerializableExtra("hayat")).getTitle());
	}

	@Test
	public void articleShowsTitleTextAndBundledImage() {
		// Built by hand so the test controls what the article shows; the image name prin1.png maps
		// to the bundled drawable prin1.
		Hayat hayat = new Hayat();
		hayat.setTitle("Honesty");
		hayat.setArticle("Principles: a short article about honesty.");
		hayat.setImage("prin1.png");
		Activity article = Device.open(new Intent(Device.app(), HayatArticleActivity.class).putExtra("hayat", hayat));

		assertEquals("Honesty", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
		assertEquals(hayat.getArticle(), ((TextView) article.findViewById(R.id.article_text)).getText().toString());
		assertEquals(R.drawable.prin1, Device.resId((ImageView) article.findViewById(R.id.article_image)));
	}
}
