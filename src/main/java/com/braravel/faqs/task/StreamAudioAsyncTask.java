package com.braravel.faqs.task;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Task that takes care of the mediaplayer stream loading
 */
public class StreamAudioAsyncTask extends AsyncTask<String, Void, Integer> {

	/**
	 * StreamAudioAsyncTaskResponder interface
	 */
	public static interface StreamAudioAsyncTaskResponder {
		/**
		 * Callback to indicate that the stream finished loading
		 * 
		 * @param duration
		 */
		public void streamAudioLoaded(int duration);

		/**
		 * Callback to indicate that the stream started loading
		 */
		public void streamAudioLoading();

		/**
		 * Callback to indicate that the stream was cancelled
		 */
		public void streamAudioCancelled();

	}

	private MediaPlayer mediaPlayer;
	private StreamAudioAsyncTaskResponder responder;

	/**
	 * Constructor AsyncTask to start streams async
	 * 
	 * @param responder
	 * @param mediaPlayer
	 */
	public StreamAudioAsyncTask(StreamAudioAsyncTaskResponder responder,
			MediaPlayer mediaPlayer) {
		this.responder = responder;
		this.mediaPlayer = mediaPlayer;
	}

	/**
	 * Expects params[0] to be the stream URL and the player to be idle. Any failure is caught and
	 * reported as a duration of 0.
	 */
	@Override
	protected Integer doInBackground(String... params) {

		String url = params[0];
		int duration = 0;

		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare blocks until the stream is buffered, which is why this runs off the UI
			// thread.
			mediaPlayer.prepare();
			mediaPlayer.start();

			// Duration in milliseconds; it is only known after prepare.
			duration = mediaPlayer.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
	}

	/**
	 * Runs on the UI thread. A result of 0 also stands for a load that failed.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		responder.streamAudioLoaded(result);
	}

	/**
	 * After cancel, onPostExecute is skipped, so this is the responder's only notice.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		responder.streamAudioCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		responder.streamAudioLoading();
	}
}
