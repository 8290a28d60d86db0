/*
 * Tests how application start updates content from a server that serves a folder on the loopback
 * port taken from the faqs_version config url. Calling onCreate again on the running application
 * repeats a start. Sections the server marks newer are replaced, while sections whose version or
 * data cannot be used keep their rows. The last test follows an image that is not bundled through
 * its background download, its cache in external storage, and its display from that cache.
 */
package com.braravel.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.braravel.faqs.util.ResourceUtility;
import com.braravel.stubs.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aStartReplacesTheSectionsThatTheServerMarksNewer() throws Exception {
		BraravelApplication app = Device.app();
		// Health is seeded first so the test can show that a section the server does not mark
		// newer keeps its rows.
		ResourceUtility.parseHayat(app, "health", R.raw.health);
		List<String> health = Device.column("select title || image from health order by id");

		ContentServer server = serve(Paths.get("stubs", "content"));
		try {
			// The server is stopped in finally so that a failing start still frees the port for
			// the next test.
			app.onCreate();
		} finally {
			server.stop();
		}
		List<String> faqs = Arrays.asList("What is new in this update?", "Do I need a connection to read the answers?");
		assertEquals(faqs, Device.column("select title from faqs order by id"));
		assertEquals(faqs, Device.titles(app.getCurrentFaqs()));
		assertEquals("04.mp3", app.getCurrentFaqs().get(0).getAudio());
		assertEquals("img04.png", app.getCurrentFaqs().get(0).getImage());
		assertEquals(Arrays.asList("Youth: Good Friends Help You Grow.|guys3.png", "Youth: New Places Teach New Things.|guys40.png"),
				Device.column("select article || '|' || image from guys order by id"));
		// faqs and guys rise to 2 from the server's version files, and every other section stays
		// at the 1 that StartTest shows after the first start.
		List<String> versions = Arrays.asList("etiquette 1", "family 1", "faqs 2", "girls 1", "guys 2", "health 1",
				"kitchen 1", "lifestyle 1", "principles 1", "problems 1", "talents 1");
		assertEquals(versions, Device.versions());
		assertEquals(health, Device.column("select title || image from health order by id"));

		// A second start with the server stopped must change nothing: versions, rows and the
		// in-memory list all stay as they are.
		app.onCreate();
		assertEquals(versions, Device.versions());
		assertEquals(faqs, Device.column("select title from faqs order by id"));
		assertEquals(faqs, Device.titles(app.getCurrentFaqs()));
	}

	@Test
	public void aSectionWhoseDataCannotBeLoadedKeepsItsRowsAndVersion() throws Exception {
		BraravelApplication app = Device.app();
		ResourceUtility.parseHayat(app, "health", R.raw.health);
		List<String> faqs = Device.column("select title from faqs order by id");
		List<String> health = Device.column("select title || image from health order by id");
		List<String> versions = Device.versions();
		File root = folder.getRoot();
		// Version 2 is newer than the stored 1 for faqs and health, but the folder has no _data
		// files for them, so those requests get 404. The girls version file holds HTML instead of
		// a number.
		Files.write(new File(root, "faqs_version").toPath(), "2\n".getBytes());
		Files.write(new File(root, "health_version").toPath(), "2\n".getBytes());
		Files.write(new File(root, "girls_version").toPath(), "<html>moved</html>\n".getBytes());

		ContentServer server = serve(root.toPath());
		try {
			app.onCreate();
		} finally {
			server.stop();
		}
		// All three cases leave the rows, the list and the versions as they were before the start.
		assertEquals(faqs, Device.column("select title from faqs order by id"));
		assertEquals(faqs, Device.titles(app.getCurrentFaqs()));
		assertEquals(health, Device.column("select title || image from health order by id"));
		assertEquals(versions, Device.versions());
	}

	@Test
	public void anImageThatIsNotBundledIsDownloadedOffTheUiThreadCachedAndShownFromTheCache() throws Exception {
		BraravelApplication app = Device.app();
		File cached = new File(Environment.getExternalStoragePublicDirectory("images"), "guys40.png");
		List<Runnable> background = new ArrayList<Runnable>();
		// Background tasks are queued instead of run, so the test can first see that nothing was
		// cached and then run them itself while the server is still up.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Activity list;
		ContentServer server = serve(Paths.get("stubs", "content"));
		try {
			app.onCreate();
			Activity hayat = Device.open(new Intent(app, HayatActivity.class));
			hayat.findViewById(R.id.youth_button).performClick();
			list = Device.next(hayat);
			// Nothing is cached yet, because the list was shown before any background work ran.
			assertFalse(cached.exists());
			// As on a device, the public folder does not exist before the first download.
			assertTrue(cached.getParentFile().delete());
			// The queued tasks run here with the server up and the images folder removed, so the
			// download has to create that folder itself.
			background.forEach(Runnable::run);
		} finally {
			server.stop();
		}
		// Idling delivers the tasks' results to the main thread, where the row's image is set.
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = ((HayatListActivity) list).getListView();
		View row = listView.getChildAt(1);
		Bitmap downloaded = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap();
		// The test expects the served guys40.png to be 40 pixels wide, and that width identifies
		// the image that was shown.
		assertEquals(40, downloaded.getWidth());
		assertTrue(cached.isFile());

		shadowOf(listView).performItemClick(1);
		Activity article = Device.next(list);
		Bitmap shown = ((BitmapDrawable) ((ImageView) article.findViewById(R.id.article_image)).getDrawable()).getBitmap();
		// The article decodes its bitmap from the cached file path.
		assertEquals(cached.getAbsolutePath(), shadowOf(shown).getCreatedFromPath());
	}

	private static ContentServer serve(Path root) throws Exception {
		// The port comes from the app's own config, so the server listens where the app will ask.
		int port = new URL(ResourceUtility.loadConfig(Device.app(), "faqs_version")).getPort();
		return ContentServer.start(root, port);
	}
}
