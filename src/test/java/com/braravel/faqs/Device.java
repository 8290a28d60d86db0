package com.braravel.faqs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;

import com.braravel.faqs.model.Faq;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens as a device does: the launcher activity from the manifest's MAIN/LAUNCHER entry,
 * and then the activities that the app's own intents name; reads what the screens and the
 * database hold.
 */
final class Device {

	private Device() {
	}

	static BraravelApplication app() {
		return (BraravelApplication) RuntimeEnvironment.getApplication();
	}

	static Activity launch() {
		BraravelApplication app = app();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Opens the activity that the screen started last. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return open(intent);
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The first column of each row that sql selects from the app's database. */
	static List<String> column(String sql) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = app().database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	/** "section version" for each row of the version table, by section. */
	static List<String> versions() {
		return column("select section || ' ' || version from version order by section");
	}

	static List<String> titles(List<Faq> faqs) {
		List<String> titles = new ArrayList<String>();
		for (Faq f : faqs) {
			titles.add(f.getTitle());
		}
		return titles;
	}

	static int resId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
