/*
 * Wraps the Amazon Games client for leaderboards and achievements, keeping all state in static
 * fields shared between calls. CyreNexActivity.onResume calls set_context and then the
 * connect-on-return method, so the stored activity and application exist before any dialog is
 * shown or the client is initialised. Authentication is asynchronous. authenticate_local_player
 * raises an in-progress flag, and the client callback clears it and, on success, marks the player
 * authenticated. Score, achievement and IQ-score sends act only after that. Until then they do
 * nothing, except send_iq_test_score, which starts a login instead.
 */
package cyrenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;

import java.util.EnumSet;

public class GAME_CIRCLES_MANAGER
{	
	private static final boolean SHOW_SCORE_SENT_MESSAGE = true;
	private static final boolean DONT_SHOW_SCORE_SENT_MESSAGE = false;
	
	/* Set to false; it gates the log in attempt made when returning to the app.
	 * Only leaderboards and achievements are used.
	 */
	private static final boolean GAME_CIRCLES_ENABLED = false;
	
	/**************************************************************************************************************
	//
	//	 Constants
	//
	***************************************************************************************************************/
	
	private final static String GENERAL_MESSAGE_GAME_CENTER_CANCELLED_STRING = "Amazon Game Circles canceled";
	/**
	 * Shown only from onServiceNotReady, for statuses other than CANNOT_BIND and
	 * SERVICE_NOT_OPTED_IN, and only while error messages are allowed.
	 */
	private final static String GAME_CIRCLES_ERROR_MESSAGE = "Cannot connect to Amazon Game Circles";
	private final static String GAME_CIRCLES_SCORE_SENT_MESSAGE_STRING = "Score sent successfully";

	/* This list contains the achievement ids used in the game */
	
	private static final String[] ACHIEVEMENT_NAME =
	{
		"00_3_IS_THE_MAGIC_NUMBER",
		"01_JACK_OF_ALL_TRADES",
		"02_20_20_VISION",
		"03_THE_BRAVE_300",
		"04_GOING_FOR_GOLD",
		"05_THE_BRONZE_AGE",
		"06_STERLING_SILVER",
		"07_THE_GREAT_GOLD_RUSH",
		"08_ABOVE_AVERAGE",
		"09_WELL_ABOVE_AVERAGE",
		"10_BRIGHT_SPARK",
		"11_MENSA_MATERIAL",
		};
	
	/* This list contains the leaderboards that will be activated in the game */
	
	private static final String[] LEADERBOARD_NAME = 
	{
		"total_stars",
		"gold_medals",
		"test_score",
	};
	
	/**************************************************************************************************************
	//
	//	 Data
	//
	***************************************************************************************************************/
	
	private static boolean already_trying_to_authenticate = false;
	/**
	 * When true, try_to_authenticate_local_player shows the cancelled message instead of logging
	 * in. send_iq_test_score clears it first, so an explicit score send always retries.
	 */
	private static boolean user_cancelled_game_center_log_in = false;
	/**
	 * Only the connection-error dialog checks this. The cancelled and score-sent messages ignore
	 * it.
	 */
	private static boolean is_allowed_to_display_error_message = true;
	/**
	 * Set true only in onServiceReady. It gates every leaderboard and achievement send and the IQ
	 * score hand-off.
	 */
	private static boolean is_local_player_authenticated = false;
	private static String TAG = "Game Circles";
	/**
	 * Replaced on every resume. show_message reads it when its delayed runnable runs, so the
	 * dialog attaches to the latest activity.
	 */
	private static Activity activity = null;
	private static Application app_context = null;

	/**************************************************************************************************************
	//
	//	 Public Interface Methods
	//
	***************************************************************************************************************/
	
	public static void set_context(Activity new_activity, Application new_app_context)
	{
		activity = new_activity;
		app_context = new_app_context;
	}
	
	/**
	 * The cancellation check comes first, so a cancelled login shows a message even if an attempt
	 * is already running. Otherwise a login starts only when none is in progress and the player is
	 * not yet authenticated.
	 */
	private static void try_to_authenticate_local_player()
	{
		if( user_cancelled_game_center_log_in == true )
		{
			show_message(GENERAL_MESSAGE_GAME_CENTER_CANCELLED_STRING);
		}
		else if( ! is_already_trying_to_authenticate() &&
				 is_game_center_supported() && 
				 is_local_player_authenticated == false )
		{
			authenticate_local_player();
		}
	}
	
	/**************************************************************************************************************
	//
	//	 Public Leaderboard and Achievement
	//
	***************************************************************************************************************/
	public static boolean is_game_center_supported()
	{
		// Always true, so this check never blocks authentication.
		return true;
	}

	/**
	 * leaderboard_type must be 0 to 2, because the log line indexes LEADERBOARD_NAME before any
	 * other check, so an out-of-range value throws even for a zero score. Scores of zero or less,
	 * or sends made before authentication, are dropped and not queued. For example, (2, 130, true)
	 * submits 130 to "test_score" and, on success, shows the sent message after two seconds.
	 */
	public static void send_leaderboard( int leaderboard_type, int new_score, boolean show_message )
	{
		Log.w(TAG, "send_leaderboards: entry " + new_score + " to leaderboard" + LEADERBOARD_NAME[leaderboard_type]);
		
		if(new_score>0)
		{
			Log.w(TAG, "send_leaderboards: valid score");
			
			if( is_local_player_authenticated == true )
			{
				Log.w(TAG, "send_leaderboards: player authenticated");
				
				LeaderboardsClient lbClient = AmazonGamesClient.getInstance().getLeaderboardsClient();
				 
				Log.w(TAG, "send_leaderboards: sending score " + new_score + " to leaderboard" + LEADERBOARD_NAME[leaderboard_type]);
		        // The callback runs when the service answers. Errors are only logged, and the
		        // score is not retried.
		        lbClient.submitScore(LEADERBOARD_NAME[leaderboard_type], new_score, "").setCallback(new AGResponseCallback<SubmitScoreResponse>() {
		            @Override
		            public void onComplete(SubmitScoreResponse result)
		            {
		                if(result.isError())
		                {
		                	Log.w(TAG, "send_leaderboards: Error: " + result.toString());

		                }else{
		                	Log.w(TAG, "send_leaderboards: Score successfully sent!");
		                	
		                	if(show_message)
		                	{
		                		show_message(GAME_CIRCLES_SCORE_SENT_MESSAGE_STRING);
		                	}
		               }
		          }
		        });
				
			}
		}
	}
	
	/**
	 * achievement_id must be 0 to 11 to index ACHIEVEMENT_NAME; for example, 3 gives
	 * "03_THE_BRAVE_300". Progress 100.0f reports the achievement as fully complete, and failures
	 * are only logged.
	 */
	public static void send_achievement( int achievement_id )
	{
		// Check if the player was already logged in
		if( is_local_player_authenticated == true )
		{
			AchievementsClient acClient = AmazonGamesClient.getInstance().getAchievementsClient();
			
			acClient.updateProgress(ACHIEVEMENT_NAME[achievement_id], 100.0f, "").setCallback(new AGResponseCallback<UpdateProgressResponse>() {
		            @Override
		            public void onComplete(UpdateProgressResponse result) {
		                if(result.isError())
		                {
		                	Log.w(TAG, "send_achievement: Achivement send failed!");
		                } else {
		                	Log.w(TAG, "send_achievement: Achivement successfully sent!");
		                }
		            }
		        });
			
		}
	}

	public static void set_allowed_to_display_error_message( boolean is_allowed ) { is_allowed_to_display_error_message = is_allowed; }
	
	
	/**
	 * Opens the library's leaderboard overlay through the shared client instance.
	 */
	public static void show_leaderboards() { 
		LeaderboardsClient lbClient = AmazonGamesClient.getInstance().getLeaderboardsClient();
		lbClient.showLeaderboardsOverlay();
	}

	public static void show_achievements() { 
		AchievementsClient acClient = AmazonGamesClient.getInstance().getAchievementsClient();
		acClient.showAchievementsOverlay();
		
	}
	
	/**
	 * When not authenticated, this call sends nothing. It only starts a login, and the score goes
	 * out on a later call once authenticated.
	 */
	public static void send_iq_test_score()
	{
		if( is_local_player_authenticated == true )
		{
			CyreNexLib.sendIqTestScore();
		}
		else
		{
			// Clear any earlier cancellation before trying to authenticate again
			user_cancelled_game_center_log_in = false;
			try_to_authenticate_local_player();

		}
	}
	
	public static void try_to_connect_to_game_center_on_returning_to_app()
	{
		// GAME_CIRCLES_ENABLED is false, so the resume path always returns here. Authentication
		// then starts only through send_iq_test_score.
		if( !GAME_CIRCLES_ENABLED ) { Log.w(TAG, "Game Circles disabled"); return; }
		
		if( is_local_player_authenticated == false )
		{
			// Not logged in yet, so try to authenticate again on returning to the app
			try_to_authenticate_local_player();			
		}
	}

	/**************************************************************************************************************
	//
	//	 Private Methods
	//
	***************************************************************************************************************/

	private static void show_message( String message )
	{		
		// Posting to the main looper builds the dialog on the UI thread even when called from a
		// client callback thread, and it appears after 2000 ms.
		new Handler( Looper.getMainLooper() ).postDelayed( new Runnable(){			
	        @Override
	        public void run()
	        {
	    		// General purpose info dialog message
		        AlertDialog.Builder alert_builder = new AlertDialog.Builder( activity );
		        
		        // TAG doubles as the dialog title.
		        alert_builder.setTitle(TAG);
		        alert_builder.setMessage(message);    
		        // A null listener means OK just dismisses the dialog.
		        alert_builder.setPositiveButton("OK", null);
		        AlertDialog alert = alert_builder.create();
		        
		        alert.show();
	        }
		}, 2000);
	}
	
	private static boolean is_already_trying_to_authenticate()
	{ 
		return already_trying_to_authenticate; 
	}
	
	/**
	 * Set true before initialize and cleared in both callbacks, so initialize is never started
	 * twice at once.
	 */
	private static void set_trying_to_authenticate( boolean value )
	{
		already_trying_to_authenticate = value;
	}
	
	private static void authenticate_local_player()
	{
		// The guards are repeated here so a direct call also cannot start a second attempt or log
		// in again.
		if (! is_already_trying_to_authenticate() && ! is_local_player_authenticated) 
		{
			Log.w(TAG, "Player about to be authenticated...");

			/*set the set of features required by your game to cause the Initialize call 
			to not succeed if those features are unavailable*/
		
			EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(
					AmazonGamesFeature.Achievements,
					AmazonGamesFeature.Leaderboards
					);
		
			// Raised before initialize so any call made while it runs sees an attempt already in
			// progress.
			set_trying_to_authenticate( true );
			// Initialisation fails with onServiceNotReady if either required feature is
			// unavailable.
			AmazonGamesClient.initialize(app_context, new AmazonGamesCallback() {
				@Override
				public void onServiceReady()
				{
					Log.w(TAG, "Player authenticated with success");
			    	
			    	// The flags are updated before the native check, so any send it triggers
			    	// already sees the player as authenticated.
			    	user_cancelled_game_center_log_in = false;
					set_trying_to_authenticate( false );
					is_local_player_authenticated = true;
			    	
			    	// Check achievements and leaderboards now that the service is ready
					CyreNexLib.checkAchievementsAndLeaderboardsIfCan();

				}
				@Override
				public void onServiceNotReady(AmazonGamesStatus reason)
				{
					// Left null for the silent statuses; null means no dialog is shown.
					String error_message = null;

					// CANNOT_BIND and SERVICE_NOT_OPTED_IN end the attempt without a dialog. Every
					// other status shows the connection error, while it is allowed.
					switch(reason){
						case CANNOT_BIND:
						case SERVICE_NOT_OPTED_IN:
							break;
						default:
							error_message = GAME_CIRCLES_ERROR_MESSAGE;
							break;
						}

					// Cleared in both outcomes so a later call can retry the login.
					set_trying_to_authenticate( false );
			    	if( error_message != null && is_allowed_to_display_error_message )
			    		show_message(error_message);
				}
			}, myGameFeatures);
			
		}
	}
}
