/*
 * Displays one FAQ article with its title, text and image, and plays its audio over the network.
 * onCreate builds the views and creates the MediaPlayer first, then attaches the seek bar and
 * player listeners that use them. Three flags pick what the play button does: isPlayedBefore,
 * isStopped and isPaused. It either resumes a track that has already loaded or starts a new
 * stream. The seek bar shows the buffered percent as secondary progress and the playback percent
 * as primary progress, refreshed once a second while playing. Green icons mark the current play or
 * pause state.
 */
package com.braravel.faqs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braravel.faqs.model.Faq;
import com.braravel.faqs.task.StreamAudioAsyncTask;
import com.braravel.faqs.util.ResourceUtility;

import java.io.File;
import java.util.Map;

/**
 * Shows one Faq passed in the "faq" extra and streams its audio through StreamAudioAsyncTask,
 * which reports back through the streamAudio* callbacks below.
 */
public class FaqArticleActivity extends Activity implements
		StreamAudioAsyncTask.StreamAudioAsyncTaskResponder {

	private static final String IMAGES_FOLDER = "images";
	private TextView articleText;
	/**
	 * Static, so it holds the title view of the most recently set up instance.
	 */
	public static TextView articleTitle;
	private Faq faq;
	private ImageView articleImage;
	private ImageButton playButton;
	private ImageButton pauseButton;
	private ImageButton stopButton;
	private MediaPlayer mediaPlayer;
	/**
	 * Stays 0 until streamAudioLoaded gets a positive duration; it converts between seek bar
	 * percent and milliseconds.
	 */
	private int mediaFileLengthInMilliseconds;
	/**
	 * Bound to the thread that builds the activity, so posted progress updates run there and can
	 * touch views.
	 */
	private final Handler handler = new Handler();
	private SeekBar seekBarProgress;
	/**
	 * Set only by onPause, so onResume restarts only a track it paused itself, not one the pause
	 * button paused.
	 */
	boolean isPaused = false;
	/**
	 * True after a stop or a finished track, when the player has been reset and the next play has
	 * to stream again.
	 */
	boolean isStopped = false;
	/**
	 * True once a stream has been requested; a failed load sets it back to false.
	 */
	boolean isPlayedBefore = false;
	/**
	 * Opened by streamAudioLoading and closed by streamAudioLoaded.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_faq_article);
		// Must run first: the listener setup below uses the seek bar and player that it creates.
		setUpViews();
		seekBarTouched();
		mediaPlayerBufferingUpdate();
		mediaPlayerComplete();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// Only a track that is actually playing is paused and remembered here.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPaused = true;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (isPaused) {
			mediaPlayer.start();
			isPaused = false;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Ends the seek bar updates before the player that they read is released.
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHelper.openActivityFromMenuItem(this, item);
	}

	private void setUpViews() {

		articleText = findViewById(R.id.article_text);
		articleTitle = findViewById(R.id.article_title);
		articleImage = findViewById(R.id.article_image);
		playButton = findViewById(R.id.play_button);
		pauseButton = findViewById(R.id.pause_button);
		stopButton = findViewById(R.id.stop_button);
		seekBarProgress = findViewById(R.id.seekbar);
		seekBarProgress.setMax(99); // It means 100% .0-99
		mediaPlayer = new MediaPlayer();

		// Callers must put a Faq under the "faq" extra; the lines below read from it.
		faq = (Faq) this.getIntent().getSerializableExtra("faq");
		articleText.setText(faq.getArticle());
		articleTitle.setText(faq.getTitle());

		// Bundled image names map to drawable resources. Any other name is looked up as a file on
		// external storage by loadImg.
		Map<String, Integer> imgMap = ResourceUtility.imgMapping();
		if (imgMap.get(faq.getImage()) != null) {
			articleImage.setImageResource(imgMap.get(faq.getImage()));
		} else {
			loadImg(faq.getImage());
		}
		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Resume path: a stream was requested and not stopped since. After a stop or a
				// finished track, the else branch streams again.
				if (isPlayedBefore && !isStopped) {
					mediaPlayer.start();
					playButton.setImageResource(R.drawable.play_green);
					pauseButton.setImageResource(R.drawable.pause_blue);
				} else {
					// The audio name is appended directly to the configured "audio" value, with no
					// separator added.
					String audioUrl = ResourceUtility.loadConfig(
							FaqArticleActivity.this, "audio") + faq.getAudio();
					new StreamAudioAsyncTask(FaqArticleActivity.this,
							mediaPlayer).execute(audioUrl);
					// Set as soon as the task starts, before the audio has loaded, so a second tap
					// takes the resume branch.
					isPlayedBefore = true;
					isStopped = false;
				}

			}
		});
		pauseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pausing a player that isn't playing is skipped; a green pause icon with a blue
				// play icon marks the paused state.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.play_blue);
					pauseButton.setImageResource(R.drawable.pause_green);
				}

			}
		});
		stopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A paused stream is stopped too, so the next play streams from the start.
				if (isPlayedBefore && !isStopped) {
					mediaPlayer.stop();
					mediaPlayer.reset();
					isStopped = true;
				}
				playButton.setImageResource(R.drawable.play_blue);
				pauseButton.setImageResource(R.drawable.pause_blue);
			}
		});

	}

	private void mediaPlayerBufferingUpdate() {

		mediaPlayer
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						// Percent is the share of the stream buffered so far, shown behind the
						// playback position.
						seekBarProgress.setSecondaryProgress(percent);

					}
				});

	}

	private void mediaPlayerComplete() {

		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Treat a finished track like a stop, so the next play streams again into
						// the idle player.
						mp.reset();
						isStopped = true;
					}
				});

	}

	private void seekBarTouched() {

		seekBarProgress.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Maps the bar's percent to milliseconds. For a 250000 ms track, each step is
				// 250000/100 = 2500 ms, so progress 40 seeks to 100000 ms.
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100)
							* sb.getProgress();
					mediaPlayer.seekTo(playPositionInMilliseconds);
				}
				// Runs even when not playing, so the thumb is set back to the player's real
				// position.
				primarySeekBarProgressUpdater();
				// Returning false lets the SeekBar still handle the touch itself.
				return false;
			}
		});

	}

	/**
	 * Position 125000 of 250000 ms gives 0.5 * 100 = 50. While playing, each call schedules one
	 * more call a second later, so the chain ends by itself once playback pauses or stops.
	 */
	protected void primarySeekBarProgressUpdater() {
		// percentage of "was playing"/"song length"
		seekBarProgress.setProgress((int) (((float) mediaPlayer
				.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
		if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					primarySeekBarProgressUpdater();
				}
			};
			// Any pending call is removed in onDestroy.
			handler.postDelayed(notification, 1000);
		}
	}

	private void loadImg(String imgName) {
		// Looks for the file in the public "images" directory; if it is absent, the view keeps its
		// layout image.
		File path = Environment.getExternalStoragePublicDirectory(IMAGES_FOLDER);
		File file = new File(path, imgName);
		if (file.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			articleImage.setImageBitmap(myBitmap);
		}
	}

	@Override
	public void streamAudioLoading() {
		// Shown while the stream prepares.
		progressDialog = ProgressDialog
				.show(this,
						this.getResources().getString(R.string.loading_title),
						this.getResources().getString(
								R.string.loading_description));

	}

	@Override
	public void streamAudioCancelled() {

	}

	@Override
	public void streamAudioLoaded(int duration) {
		// Closes the dialog opened in streamAudioLoading. A duration of 0 or less counts as a
		// failed load.
		progressDialog.dismiss();
		if (duration > 0) {
			// Stored before the updater runs, since the updater divides by it.
			mediaFileLengthInMilliseconds = duration;
			primarySeekBarProgressUpdater();
			playButton.setImageResource(R.drawable.play_green);
			pauseButton.setImageResource(R.drawable.pause_blue);
		} else {
			Toast.makeText(this, R.string.faq_audio_no_connection,
					Toast.LENGTH_LONG).show();
			playButton.setImageResource(R.drawable.play_blue);
			pauseButton.setImageResource(R.drawable.pause_blue);
			// The next tap streams again instead of resuming a player that never loaded.
			isPlayedBefore = false;
		}

	}
}
