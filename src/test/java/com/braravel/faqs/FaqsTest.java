/*
 * Robolectric tests of the faq list and article screens, including audio playback on
 * ShadowMediaPlayer. Articles are opened through Device with an intent that carries one of the
 * application's current faqs. The audio url is rebuilt as the "audio" config value followed by the
 * faq's audio name, so media registered for that url is what the player finds. Playback state is
 * read from the button drawables and the seek bar after idling the main looper.
 */
package com.braravel.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braravel.faqs.model.Faq;
import com.braravel.faqs.util.ResourceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FaqsTest {

	@Before
	public void runTasksInline() {
		// AsyncTasks run at once on the calling thread, so work the screens pass to background
		// tasks is done before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void faqsButtonListsTheFaqsAndATapOpensTheArticle() {
		Activity landing = Device.launch();
		landing.findViewById(R.id.faqs_button).performClick();
		Activity list = Device.next(landing);
		assertTrue(list instanceof ViewFaqsActivity);
		assertEquals("FAQs", ((TextView) list.findViewById(R.id.list_title)).getText().toString());

		ListView listView = ((ViewFaqsActivity) list).getListView();
		// Three is the seeded faq count, and StartTest lists the same three titles.
		assertEquals(3, listView.getAdapter().getCount());
		// getView with no convertView inflates a fresh row, so this reads what row 2 would show
		// without that row being on screen.
		TextView row = (TextView) listView.getAdapter().getView(2, null, listView).findViewById(R.id.title_text);
		assertEquals("How do I reach the team?", row.getText().toString());

		shadowOf(listView).performItemClick(2);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(FaqArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("How do I reach the team?", ((Faq) intent.getSerializableExtra("faq")).getTitle());
	}

	@Test
	public void articleShowsTitleTextAndBundledImage() {
		Activity article = openArticle(1);
		Faq faq = Device.app().getCurrentFaqs().get(1);
		assertEquals(faq.getTitle(), ((TextView) article.findViewById(R.id.article_title)).getText().toString());
		assertEquals(faq.getArticle(), ((TextView) article.findViewById(R.id.article_text)).getText().toString());
		// The faq at position 1 names img02.png, and the article shows the bundled drawable img02
		// for it.
		assertEquals(R.drawable.img02, Device.resId((ImageView) article.findViewById(R.id.article_image)));
	}

	@Test
	public void playStreamsTheAudioAndPauseAndStopChangeTheButtons() {
		Activity article = openArticle(0);
		// Registers a 180-second track at the exact url the article will stream. As the
		// failed-load test shows, an unregistered url ends in the no-connection toast.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl(article, 0)),
				new ShadowMediaPlayer.MediaInfo(180000, 0));
		ImageButton play = (ImageButton) article.findViewById(R.id.play_button);
		ImageButton pause = (ImageButton) article.findViewById(R.id.pause_button);

		play.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog stays up while the player prepares, and idling the main looper lets
		// preparation finish and close it.
		assertTrue(loading.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
		// While playing, play is green and pause is blue. When paused the colours swap, and after
		// stop both are blue.
		assertEquals(R.drawable.play_green, Device.resId(play));
		assertEquals(R.drawable.pause_blue, Device.resId(pause));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
		// After 45 of 180 seconds the bar reads 25, because 45 / 180 = 25 percent, so progress is
		// a percentage of the duration.
		assertEquals(25, ((SeekBar) article.findViewById(R.id.seekbar)).getProgress());

		pause.performClick();
		assertEquals(R.drawable.play_blue, Device.resId(play));
		assertEquals(R.drawable.pause_green, Device.resId(pause));
		play.performClick();
		assertEquals(R.drawable.play_green, Device.resId(play));
		assertEquals(R.drawable.pause_blue, Device.resId(pause));

		// Stop is pressed from the paused state, and the play that follows restarts at 0 instead
		// of resuming.
		pause.performClick();
		article.findViewById(R.id.stop_button).performClick();
		assertEquals(R.drawable.play_blue, Device.resId(play));
		assertEquals(R.drawable.pause_blue, Device.resId(pause));
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((SeekBar) article.findViewById(R.id.seekbar)).getProgress());
	}

	@Test
	public void aTrackPlayedToItsEndPlaysAgainAndClosingTheScreenReleasesThePlayer() {
		ActivityController<FaqArticleActivity> controller = Robolectric
				.buildActivity(FaqArticleActivity.class, articleIntent(1)).setup();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl(controller.get(), 1)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Reads the activity's private mediaPlayer field so its state can still be checked after
		// destroy.
		MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
		// EMULATE makes the shadow treat calls made in a wrong state the way a real player does,
		// so a replay after completion that misused the player would surface.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		ImageButton play = (ImageButton) controller.get().findViewById(R.id.play_button);
		play.performClick();
		// Sixty-one seconds passes the end of the 60-second track, so the player has completed
		// before play is clicked again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.play_green, Device.resId(play));
		// No toast means the replay took no error path.
		assertNull(ShadowToast.getLatestToast());

		// Drives the activity through to destroyed. The two extra seconds of looper time let any
		// delayed release run before the player must be in END.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void aFailedLoadShowsTheNoConnectionToastAndTheNextPlayStreamsAgain() {
		// No media is registered for faq 2's audio url, so preparation fails.
		Activity article = openArticle(2);
		ImageButton play = (ImageButton) article.findViewById(R.id.play_button);
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(article.getString(R.string.faq_audio_no_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.play_blue, Device.resId(play));

		// Registering the url afterwards shows that a later click prepares again instead of
		// staying failed.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl(article, 2)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.play_green, Device.resId(play));
	}

	private static Activity openArticle(int position) {
		return Device.open(articleIntent(position));
	}

	private static Intent articleIntent(int position) {
		return new Intent(Device.app(), FaqArticleActivity.class).putExtra("faq",
				Device.app().getCurrentFaqs().get(position));
	}

	/**
	 * Must produce the same url that the article screen streams.
	 */
	private static String audioUrl(Activity activity, int position) {
		return ResourceUtility.loadConfig(activity, "audio") + Device.app().getCurrentFaqs().get(position).getAudio();
	}
}
