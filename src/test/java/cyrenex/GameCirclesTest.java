/*
 * Each test starts an activity, and most then sign in by sending a test score request, after which
 * leaderboard scores, achievements and overlays reach the stub clients. The results are read back
 * from those clients' in-memory maps, from the log, and from the main looper's delayed dialogs.
 * The stub client is a single static instance, so its maps carry over from one test to the next in
 * the same JVM.
 */
package cyrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amazon.ags.api.AmazonGamesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** What the native game calls while signed in; each test signs in as the test score request does. */
@RunWith(RobolectricTestRunner.class)
public class GameCirclesTest
{
	private CyreNexActivity activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(CyreNexActivity.class).setup().get();
	}

	@Test
	public void shareOpensAChooserForTheScore()
	{
		CyreNexLib.shareIqTestScore("Ann", "16/12/2026", 131);

		// The share has to go through the activity's startActivity, or there would be no started
		// intent to read here.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The date string is expected to appear unchanged, in brackets.
		assertTrue(text.contains("score of 131") && text.contains("(16/12/2026)"));
		assertEquals("Mensa Academy score", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The sms_body extra carries the same text as EXTRA_TEXT.
		assertEquals(text, send.getStringExtra("sms_body"));
	}

	@Test
	public void testScoreRequestSignsInOnce()
	{
		GAME_CIRCLES_MANAGER.send_iq_test_score();
		GAME_CIRCLES_MANAGER.send_iq_test_score();
		// None where an earlier test of this JVM signed in already
		assertTrue(ShadowLog.getLogsForTag("Game Circles").stream().filter(log -> log.msg.equals("Player about to be authenticated...")).count() <= 1);

		GAME_CIRCLES_MANAGER.send_leaderboard(0, 10, false);
		// Index 0 is expected to map to the total_stars board, with the score stored as given.
		assertEquals(Long.valueOf(10), AmazonGamesClient.getInstance().getLeaderboardsClient().getScore("total_stars"));
	}

	/** Plays the native game's check, which submits what it has pending. */
	@Implements(CyreNexLib.class)
	public static class CheckSubmitsAnAchievement
	{
		@Implementation
		protected static void checkAchievementsAndLeaderboardsIfCan() { GAME_CIRCLES_MANAGER.send_achievement(0); }
	}

	@Test
	@Config(shadows = CheckSubmitsAnAchievement.class)
	public void nativeCheckAfterSignInIsSent()
	{
		GAME_CIRCLES_MANAGER.send_iq_test_score();
		// Signing in is expected to run the native check at once, which through the shadow sends
		// achievement 0 at full progress, 100.
		assertEquals(Float.valueOf(100), AmazonGamesClient.getInstance().getAchievementsClient().getProgress("00_3_IS_THE_MAGIC_NUMBER"));
	}

	@Test
	public void leaderboardScoreIsSentAndConfirmedTwoSecondsLater()
	{
		GAME_CIRCLES_MANAGER.send_iq_test_score();
		// Index 2 maps to test_score, and true asks for a confirmation dialog.
		GAME_CIRCLES_MANAGER.send_leaderboard(2, 120, true);
		assertEquals(Long.valueOf(120), AmazonGamesClient.getInstance().getLeaderboardsClient().getScore("test_score"));

		// At 1999 ms no dialog has been shown yet; one more millisecond reaches the two-second
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("Score sent successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		GAME_CIRCLES_MANAGER.send_leaderboard(1, 0, true);
		// A score of 0 for index 1 is expected not to be submitted, so gold_medals stays empty.
		assertNull(AmazonGamesClient.getInstance().getLeaderboardsClient().getScore("gold_medals"));
	}

	@Test
	public void achievementAndOverlaysReachTheService()
	{
		GAME_CIRCLES_MANAGER.send_iq_test_score();
		GAME_CIRCLES_MANAGER.send_achievement(11);
		assertEquals(Float.valueOf(100), AmazonGamesClient.getInstance().getAchievementsClient().getProgress("11_MENSA_MATERIAL"));

		GAME_CIRCLES_MANAGER.show_leaderboards();
		GAME_CIRCLES_MANAGER.show_achievements();
		// Each overlay call in the stubs logs one line under this tag, so two calls give two
		// lines.
		assertEquals(2, ShadowLog.getLogsForTag("AmazonGamesClient").size());
	}
}
