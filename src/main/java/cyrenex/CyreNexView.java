/*
 * Renderer callbacks run on GLSurfaceView's render thread while the touch and key handlers run on
 * the UI thread, so CyreNexLib is called from both. IsAppInitialised is the state they share: it
 * decides whether a size change starts the game and whether a new context counts as a lost one.
 * Input is only forwarded, with each pointer's action rewritten so the native side sees one action
 * per pointer.
 */
package cyrenex;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 surface the native game draws on. It is its own renderer: the first surface size
 * starts the game and each frame steps it. Touches and keys are passed on to the native side.
 */
public class CyreNexView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	public CyreNexView(Context context, boolean translucent, int depth, int stencil)
	{
		super(context);

		// GLSurfaceView accepts the client version and the config chooser only before setRenderer,
		// which throws if they come after it, so this order must stay.
		setEGLContextClientVersion(2);
		if (translucent)
		{
			// A translucent surface needs an alpha channel
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		}
		else
		{
			// An opaque surface takes 16-bit RGB565 with no alpha, keeping the caller's depth and
			// stencil sizes.
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
		}
		setRenderer(this);

		// Keys reach the view only while it has focus
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// A context made after the game started replaces one that was lost, with all its GL objects
		if (CyreNexLib.IsAppInitialised())
			CyreNexLib.NotifyGlContextLost();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// This also runs on every later resize, such as a rotation, but only the first size
		// reaches the native side; later sizes are dropped here.
		if (!CyreNexLib.IsAppInitialised())
			CyreNexLib.AppInitialise(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Called once per frame on the render thread, since the render mode is left at its
		// continuous default.
		CyreNexLib.AppStep();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int count = event.getPointerCount();
		// The masked action drops the pointer index bits, so it can be compared with the plain
		// action constants.
		int action = event.getActionMasked();
		int[] ids = new int[count];
		int[] actions = new int[count];
		float[] xs = new float[count];
		float[] ys = new float[count];

		for (int i = 0; i < count; i++)
		{
			ids[i] = event.getPointerId(i);
			// A pointer going down or up concerns only its own pointer: the others have moved
			boolean other_pointer = (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)
									&& i != event.getActionIndex();
			// With two fingers down and a third landing at index 2, pointers 0 and 1 are sent as
			// ACTION_MOVE and pointer 2 as ACTION_POINTER_DOWN.
			actions[i] = other_pointer ? MotionEvent.ACTION_MOVE : action;
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		// The four arrays are parallel, each with count entries, one per pointer.
		CyreNexLib.RegisterTouches(count, ids, actions, xs, ys);
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key belongs to the game, so the activity never sees it and does not finish
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			CyreNexLib.backButtonPressed();
		else
			CyreNexLib.RegisterKeyUp(keyCode, event.getMetaState());
		// Every key-up is consumed, including keys whose key-down went on to the superclass.
		return true;
	}
}
