/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api;

import android.app.Application;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

/** Signs in at once; only a test's own call to setNotReadyStatus makes initialize fail. */
public class AmazonGamesClient
{
	private static final AmazonGamesClient instance = new AmazonGamesClient();
	private static AmazonGamesStatus notReadyStatus = null;

	private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
	private final AchievementsClient achievementsClient = new AchievementsClient();

	public static void setNotReadyStatus(AmazonGamesStatus status)
	{
		notReadyStatus = status;
	}

	/**
	 * This answers at once without reaching any service, unlike the SDK, which binds to the
	 * service and answers later.
	 */
	public static void initialize(Application context, AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features)
	{
		if (notReadyStatus == null)
			callback.onServiceReady();
		else
			callback.onServiceNotReady(notReadyStatus);
	}

	public static AmazonGamesClient getInstance()
	{
		return instance;
	}

	public LeaderboardsClient getLeaderboardsClient()
	{
		return leaderboardsClient;
	}

	public AchievementsClient getAchievementsClient()
	{
		return achievementsClient;
	}
}
