package com.braravel.faqs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravel.faqs.R;
import com.braravel.faqs.model.Faq;
import com.braravel.faqs.model.Hayat;
import com.braravel.faqs.util.ResourceUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * List row with an image and a title, bound from either a Faq or a Hayat.
 */
public class BraravelListItem extends LinearLayout {

	private ImageView imageView;
	private TextView titleText;
	private Faq faq;
	private Hayat hayat;
	private final static String IMAGES_FOLDER = "images";
	private static final String DEBUG_TAG = "Braravel";

	/**
	 * @param faq
	 *            the faq to set
	 */
	@SuppressLint("DefaultLocale")
	public void setFaq(Faq faq) {
		this.faq = faq;
		Map<String, Integer> imgMap = ResourceUtility.imgMapping();
		// Bundled images are looked up by name first; any name not in the mapping goes to disk or
		// the network.
		if (imgMap.get(faq.getImage()) != null) {
			imageView.setImageResource(imgMap.get(faq.getImage()));
		} else
			loadImg(faq.getImage());
		titleText.setText(faq.getTitle());
	}

	/**
	 * @param hayat
	 *            the hayat to set
	 */
	@SuppressLint("DefaultLocale")
	public void setHayat(Hayat hayat) {
		this.hayat = hayat;
		Map<String, Integer> imgMap = ResourceUtility.imgMapping();
		if (imgMap.get(hayat.getImage()) != null) {
			imageView.setImageResource(imgMap.get(hayat.getImage()));
		} else
			loadImg(hayat.getImage());
		titleText.setText(hayat.getTitle());
	}

	/**
	 * @return the faq
	 */
	public Faq getFaq() {
		return faq;
	}

	/**
	 * @return the hayat
	 */
	public Hayat getHayat() {
		return hayat;
	}

	public BraravelListItem(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * The child views exist only after inflation, so setFaq and setHayat must not be called before
	 * this.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.imageView = findViewById(R.id.image);
		this.titleText = findViewById(R.id.title_text);

	}

	/**
	 * Reads the image from the public "images" folder. A missing file is downloaded off the UI
	 * thread and then cached there, so later calls read it from disk.
	 */
	private void loadImg(final String imgName) {
		File path = Environment
				.getExternalStoragePublicDirectory(IMAGES_FOLDER);
		final File imageFile = new File(path, imgName);
		Bitmap myBitmap;
		if (imageFile.exists()) {
			myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			Log.i(DEBUG_TAG, "Get image from " + imageFile.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);

		} else {
			String imageUrl = ResourceUtility.loadConfig(getContext(), "image");
			// The configured value is a plain prefix and needs its trailing slash: ".../img/" plus
			// "a.png" gives ".../img/a.png".
			final String url = imageUrl + imgName;
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					Bitmap bitmap = getBitmapFromURL(url);
					Log.i(DEBUG_TAG, "Get image from HTTP URL");
					if (bitmap != null) {
						saveBitmapToSdcard(bitmap, imageFile);
					}
					return bitmap;
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					// If the download fails, nothing is saved and the view keeps whatever image it
					// already had. A row rebound to another item meanwhile keeps that item's image.
					if (bitmap != null && imgName.equals(hayat != null ? hayat.getImage() : faq.getImage())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}.execute();
		}

	}

	/**
	 * Returns null when the connection fails or the data cannot be decoded as an image.
	 */
	private Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		URL url = null;
		try {
			url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Overwrites any existing file. Errors are only logged, so a failed save means the next load
	 * downloads again.
	 */
	private void saveBitmapToSdcard(Bitmap bitmap, File image) {

		FileOutputStream outStream;
		try {
			// The public folder may not exist yet on a device.
			image.getParentFile().mkdirs();
			outStream = new FileOutputStream(image);
			// PNG ignores the quality value, so the file is always written lossless, whatever
			// format was downloaded.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
