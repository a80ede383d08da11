package cyrenex;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;

/**
 * Hosts the native game. The native library keeps its state across activity recreation, so full
 * registration happens once and later creations only re-register the context.
 */
public class CyreNexActivity extends Activity
{
	private static final boolean DEBUG = false;
	
	CyreNexView mView;
	private static AssetManager m_assetManager = null;
	private static String TAG = "CyreNexActivity";

	public static Context m_Context = null;

	// Note: Called by android: When the activities status changes (when it is created or if
	//       the app is put into the background, as below and then brought back).
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
		if (DEBUG) Log.d(TAG, "+++onCreate()");

		// Assets, file paths and locale are registered only on the first creation. A recreated
		// activity passes just its new context.
		if (!CyreNexLib.IsAppInitialised())
		{
			m_Context = this;
			CyreNexLib.RegisterNativeActivity(m_Context);
			
			m_assetManager = getAssets();
			CyreNexLib.RegisterAssetManager(m_assetManager);
			
			// Obtain the filesystem paths and set them in the library, for the filesystem wrapper
			
			// We need to know where the .apk file is located, so the packaged assets can be read from it
			String apkAbsFilename = getApplicationInfo().sourceDir;
			CyreNexLib.RegisterPackagedAssets(apkAbsFilename);
	
			String appPublicFilesPath = "";
			try
			{
				// getExternalFilesDir returns null when shared storage is unavailable. The
				// exception is caught and an empty path is passed instead.
				appPublicFilesPath = getExternalFilesDir(null).getAbsolutePath();	// Used for non-private user files, accessible by android tools
			}
			catch (NullPointerException e)
			{
			}
	
			String appPrivateFilesPath = getFilesDir().getAbsolutePath();	// Private (not visible to android tools)
			String appCachedFilesPath = getCacheDir().getAbsolutePath();
			String publicFilesPath = "";
			try
			{
				// If this lookup throws, an empty string is registered as the public path.
				publicFilesPath = Environment.getExternalStorageDirectory().getAbsolutePath();	// Root directory on public storage
			}
			catch (NullPointerException e)
			{
			}
	
			CyreNexLib.RegisterApplicationFilePaths(appPublicFilesPath,
													   appPrivateFilesPath,
													   appCachedFilesPath,
													   publicFilesPath);
	
			// Obtain locale information and set it in the library
			String languageCode = getResources().getConfiguration().locale.getLanguage();
			String countryCode = getResources().getConfiguration().locale.getCountry();
	
			// Sets the languageCode and countryCode in the library
			CyreNexLib.RegisterLocale(languageCode, countryCode);
		}
		else
		{
			m_Context = this;
			CyreNexLib.RegisterNativeActivity(m_Context); // re-register the new context each time
		}

        // Set CyreNexView as the content view
        mView = new CyreNexView( getApplication(), true, 24, 8 );
        setContentView(mView);
		if (DEBUG) Log.d(TAG, "---onCreate()");
    }

	@Override
	protected void onPause()		// Main app lifecycle, called when apps 'pause' state is entered (e.g put into the background)
	{
		if (DEBUG) Log.d(TAG, "+++onPause()");
		super.onPause();
		
		// The native side is notified before the view pauses. On resume the order is reversed: the
		// view resumes first, then the native side.
		CyreNexLib.NotifyOnPause();
        
	    mView.onPause();
		if (DEBUG) Log.d(TAG, "---onPause()");
	}

	@Override
	protected void onResume()		// Main app lifecycle, called when apps 'resume' state is entered
	{
		if (DEBUG) Log.d(TAG, "+++onResume()");
		super.onResume();

		mView.onResume();
		// pass on context changes to the library
    	m_Context = this;
    	CyreNexLib.NotifyOnResume();

        // Must run before the connection attempt, and on every resume, so Game Circles dialogs use
        // the current activity.
        GAME_CIRCLES_MANAGER.set_context(this, getApplication());
        GAME_CIRCLES_MANAGER.try_to_connect_to_game_center_on_returning_to_app();
		if (DEBUG) Log.d(TAG, "---onResume()");
	}

	@Override
	protected void onStop()  	// Main app lifecycle, called when apps 'stop' state is entered (e.g. another activity has been launched on top of this one)
	{
		if (DEBUG) Log.d(TAG, "+++onStop()");
		super.onStop();
		if (DEBUG) Log.d(TAG, "---onStop()");
	}

	@Override
	protected void onDestroy()  // Main app lifecycle, called when apps 'destroy' state is entered (when its being removed from memory)
	{
		if (DEBUG) Log.d(TAG, "+++onDestroy()");
		
		super.onDestroy();

		if (DEBUG) Log.d(TAG, "---onDestroy()");
	}

	@Override
	protected void onRestart()
	{
		if (DEBUG) Log.d(TAG, "+++onRestart()");
		super.onRestart();
		if (DEBUG) Log.d(TAG, "---onRestart()");
	}

	@Override
	protected void onStart()
	{
		if (DEBUG) Log.d(TAG, "+++onStart()");
		super.onStart();
		if (DEBUG) Log.d(TAG, "---onStart()");
	}

	// called when focus is lost or gained
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (DEBUG) Log.v(TAG, "+++onWindowFocusChanged()");
		super.onWindowFocusChanged(hasFocus);

		CyreNexLib.NotifyFocusChanged(hasFocus);
		
		if (DEBUG) Log.v(TAG, "---onWindowFocusChanged()");
	}
	
	@Override 
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return false; // no options menu is shown
	}
}
