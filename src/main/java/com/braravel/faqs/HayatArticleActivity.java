/*
 * Displays one life-topic entry passed in the "hayat" extra: its title, text and image. It has no
 * audio. Images are found the same way as for FAQ articles, first in the bundled drawable mapping
 * and then as a file on external storage.
 */
package com.braravel.faqs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravel.faqs.model.Hayat;
import com.braravel.faqs.util.ResourceUtility;

import java.io.File;
import java.util.Map;

public class HayatArticleActivity extends Activity {

	private static final String IMAGES_FOLDER = "images";

	private TextView articleText;
	/**
	 * Static, so it holds the title view of the most recently set up instance.
	 */
	public static TextView articleTitle;
	private Hayat hayat;
	private ImageView articleImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_hayat_article);
		setUpViews();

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

	private void setUpViews() {
		articleText = findViewById(R.id.article_text);
		articleTitle = findViewById(R.id.article_title);
		articleImage = findViewById(R.id.article_image);

		// Callers must put a Hayat under the "hayat" extra; the lines below read from it.
		hayat = (Hayat) this.getIntent().getSerializableExtra("hayat");
		articleText.setText(hayat.getArticle());
		articleTitle.setText(hayat.getTitle());

		// Names in the bundled mapping use drawable resources; others fall back to a file.
		Map<String, Integer> imgMap = ResourceUtility.imgMapping();
		if (imgMap.get(hayat.getImage()) != null) {
			articleImage.setImageResource(imgMap.get(hayat.getImage()));
		} else {
			loadImg(hayat.getImage());
		}

	}

	private void loadImg(String imgName) {
		// A missing file leaves the layout's image in place.
		File path = Environment.getExternalStoragePublicDirectory(IMAGES_FOLDER);
		File file = new File(path, imgName);
		if (file.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			articleImage.setImageBitmap(myBitmap);
		}
	}

}
