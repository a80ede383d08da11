/*
 * Each test starts an activity and then calls the manager without signing in. The stub's not-ready
 * status makes sign-in fail, and the main looper is idled so any delayed error dialog is shown.
 * The dialog that is latest afterwards tells whether that attempt showed a new one.
 */
package cyrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Before any sign-in (a fresh JVM for this class): dropped sends and failed sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameCirclesSignedOutTest
{
	@Before
	public void start()
	{
		Robolectric.buildActivity(CyreNexActivity.class).setup();
	}

	/** Sends a test score request while the service is not ready and waits out the dialog's delay. */
	static AlertDialog fail_sign_in(AmazonGamesStatus status)
	{
		// The status is static in the stub client, so it stays set for every later sign-in in this
		// JVM until it is changed.
		AmazonGamesClient.setNotReadyStatus(status);
		GAME_CIRCLES_MANAGER.send_iq_test_score();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Gives null when no dialog has been shown at all, or otherwise the most recent one, which
		// may come from an earlier call.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void scoresAndAchievementsAreDroppedWhileSignedOut()
	{
		// With no sign-in these calls send nothing, so both stores stay empty and return null.
		GAME_CIRCLES_MANAGER.send_leaderboard(0, 10, false);
		GAME_CIRCLES_MANAGER.send_achievement(0);
		assertNull(AmazonGamesClient.getInstance().getLeaderboardsClient().getScore("total_stars"));
		assertNull(AmazonGamesClient.getInstance().getAchievementsClient().getProgress("00_3_IS_THE_MAGIC_NUMBER"));
	}

	@Test
	public void notReadyShowsTheErrorOnlyWhereDueAndAllowed()
	{
		// The test expects no dialog for these two reasons; only CANNOT_AUTHORIZE shows one.
		assertNull(fail_sign_in(AmazonGamesStatus.CANNOT_BIND));
		assertNull(fail_sign_in(AmazonGamesStatus.SERVICE_NOT_OPTED_IN));

		AlertDialog error = fail_sign_in(AmazonGamesStatus.CANNOT_AUTHORIZE);
		assertEquals("Cannot connect to Amazon Game Circles", shadowOf(error).getMessage());

		GAME_CIRCLES_MANAGER.set_allowed_to_display_error_message(false);
		// The same dialog as before means none was shown while errors were disallowed.
		assertSame(error, fail_sign_in(AmazonGamesStatus.CANNOT_AUTHORIZE));

		GAME_CIRCLES_MANAGER.set_allowed_to_display_error_message(true);
		assertNotSame(error, fail_sign_in(AmazonGamesStatus.CANNOT_AUTHORIZE));
	}
}
