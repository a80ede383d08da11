/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/** Keeps the latest score of each leaderboard in memory. */
public class LeaderboardsClient
{
	private final Map<String, Long> scores = new HashMap<>();

	/**
	 * The score is only kept in memory here; nothing is submitted.
	 */
	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score, Object... userData)
	{
		scores.put(leaderboardId, score);
		return new AGResponseHandle<>(new SubmitScoreResponse());
	}

	public Long getScore(String leaderboardId)
	{
		return scores.get(leaderboardId);
	}

	/**
	 * Only logs, where the SDK opens the leaderboards overlay.
	 */
	public void showLeaderboardsOverlay()
	{
		Log.i("AmazonGamesClient", "leaderboards overlay shown");
	}
}
