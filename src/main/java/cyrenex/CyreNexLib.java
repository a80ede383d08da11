/*
 * Bridges Java to the native game library. The static block loads the library, and the native
 * declarations let Java pass it the activity context, asset manager, file paths, locale, lifecycle
 * and input events, run game steps and trigger leaderboard and achievement checks. CyreNexActivity
 * and GAME_CIRCLES_MANAGER call into it. shareIqTestScore is the only method written in Java, and
 * it relies on CyreNexActivity.m_Context having been set by onCreate.
 */
package cyrenex;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

public class CyreNexLib
{
	private static final String MENSA_ACADEMY_TITLE = "Mensa Academy";
	
	public static void shareIqTestScore( String profile_name, String date, int iq_test_score )
	{		
		String android_share_message = "I got a " + MENSA_ACADEMY_TITLE + " score of " + iq_test_score + ". Download " + MENSA_ACADEMY_TITLE + " from http://www.brainquiz.example (" + date + ")";
				
	    Intent send_intent = new Intent(android.content.Intent.ACTION_SEND);
	    
	    send_intent.setType("text/plain");
	    send_intent.putExtra(android.content.Intent.EXTRA_TEXT, android_share_message);
	    send_intent.putExtra(Intent.EXTRA_SUBJECT, MENSA_ACADEMY_TITLE + " score");
	    // The same text is also stored under the sms_body key, which messaging apps may read in
	    // place of EXTRA_TEXT.
	    send_intent.putExtra("sms_body", android_share_message );
	    
	    // The chooser lets the user pick the target app. Because m_Context holds an Activity,
	    // startActivity needs no new-task flag.
	    CyreNexActivity.m_Context.startActivity(Intent.createChooser(send_intent, MENSA_ACADEMY_TITLE));
	}
	
	// Pass through to game code in the library
	
    /* Native methods implemented by the native library
     * packaged with this application.
     */
    public static native void AppInitialise(int srcWidth, int srcHeight);
    public static native void AppStep();
    /**
     * CyreNexActivity.onCreate checks this so the one-time registrations run only once; a
     * recreated activity only re-registers its new context.
     */
    public static native boolean IsAppInitialised();
    public static native void RegisterAssetManager(AssetManager assetManager);
    public static native void RegisterApplicationFilePaths(String appPublicFilesPath, String appPrivateFilesPath, String appCachedFilesPath, String publicFilesPath);
    public static native void RegisterPackagedAssets(String apkAbsFilename);
    public static native void RegisterLocale(String language, String country);
    public static native void RegisterNativeActivity(Context context);
    
    public static native void NotifyOnPause();
    public static native void NotifyOnResume();
    public static native void NotifyFocusChanged(boolean hasFocus);
    public static native void NotifyGlContextLost();
    
    public static native void RegisterKeyUp(int keyCode, int metaState);
    public static native void RegisterTouches(int maxTouches, int[] ids, int actions[], float xs[], float ys[]);

    public static native void checkAchievementsAndLeaderboardsIfCan();
    /**
     * GAME_CIRCLES_MANAGER.send_iq_test_score calls this only after the player is authenticated.
     */
    public static native void sendIqTestScore();
    public static native void backButtonPressed();


    /* Loads the native library on application startup. */
	static
	{
		// On Android this loads libCyreNex_10_Android.so. If it is missing, class loading
		// fails and no native method can be called.
		System.loadLibrary("CyreNex_10_Android");
    }
}
