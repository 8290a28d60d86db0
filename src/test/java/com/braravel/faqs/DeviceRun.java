package com.braravel.faqs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravel.stubs.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The README's start: runs the app under Robolectric as a device does, with the content server
 * stand-in from stubs/ serving on config's port. BraravelApplication starts first (and checks
 * each section against the server), then the launcher activity opens; what the landing screen
 * shows and the stored section versions are printed. Run it with: mvn -q test -Dtest=DeviceRun
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {

	private static ContentServer server;

	@BeforeClass
	public static void serveContent() throws Exception {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("src/main/res/raw/config")) {
			config.load(in);
		}
		int port = new URL(config.getProperty("faqs_version")).getPort();
		server = ContentServer.start(Paths.get("stubs", "content"), port);
	}

	@AfterClass
	public static void stopContent() {
		server.stop();
	}

	@Test
	public void start() {
		Activity landing = Device.launch();
		StringBuilder screen = new StringBuilder();
		describe(landing.getWindow().getDecorView(), screen);
		System.out.println("Screen " + landing.getClass().getSimpleName() + ":" + screen);
		System.out.println("Section versions: "
				+ Device.versions());
		System.out.println("FAQs: " + Device.titles(Device.app().getCurrentFaqs()));
	}

	private static void describe(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			out.append(" [").append(view.getResources().getResourceEntryName(view.getId())).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
