/*
 * Walks the activity through the same lifecycle steps as setup(), plus window focus, and prints
 * its title and view class. It asserts nothing, so it fails only if a step throws.
 */
package cyrenex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric, the host here, launches CyreNexActivity as the launcher would. */
@RunWith(RobolectricTestRunner.class)
public class CyreNexStart
{
	@Test
	public void start()
	{
		CyreNexActivity activity = Robolectric.buildActivity(CyreNexActivity.class).create().start().resume().visible().windowFocusChanged(true).get();
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Content view: " + activity.mView.getClass().getName());
	}
}
