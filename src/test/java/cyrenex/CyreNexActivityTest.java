/*
 * Each test gets a fresh activity, because JUnit makes a new instance per test and the field
 * initialisers run setup() again. The tests check the content view and title, that the game starts
 * and keeps the back key, and what a pause and resume logs.
 */
package cyrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quanenia.mensa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Start, game view and lifecycle, through the activity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class CyreNexActivityTest
{
	/**
	 * setup() runs create, start, postCreate, resume and visible, so the activity is showing
	 * before any test body runs.
	 */
	private final ActivityController<CyreNexActivity> controller = Robolectric.buildActivity(CyreNexActivity.class).setup();
	private final CyreNexActivity activity = controller.get();

	@Test
	public void startShowsTheGameView()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof CyreNexView);
		assertEquals(activity.getString(R.string.mensaacademyactivity), activity.getTitle().toString());
		assertEquals(activity, CyreNexActivity.m_Context);
	}

	@Test
	public void surfaceSizeStartsTheGameAndBackKeyStaysInIt()
	{
		// The GL argument is passed as null because onSurfaceChanged reads only the width and
		// height.
		activity.mView.onSurfaceChanged(null, 480, 800);
		assertTrue(CyreNexLib.IsAppInitialised());

		// Both the down and the up are sent: down is what the activity would otherwise act on, and
		// up is where the view passes the back key to the game.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resumeMakesNoSignInWhileGameCirclesIsOff()
	{
		// Pausing and then resuming runs onResume a second time, and the test expects it to log
		// the disabled message under this tag.
		controller.pause().resume();
		assertTrue(ShadowLog.getLogsForTag("Game Circles").stream().anyMatch(log -> log.msg.equals("Game Circles disabled")));
	}
}
