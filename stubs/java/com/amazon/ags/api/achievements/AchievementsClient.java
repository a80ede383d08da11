/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api.achievements;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/** Keeps the latest progress of each achievement in memory. */
public class AchievementsClient
{
	private final Map<String, Float> progress = new HashMap<>();

	/**
	 * The progress is only kept in memory here; nothing is sent anywhere.
	 */
	public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId, float percentComplete, Object... userData)
	{
		progress.put(achievementId, percentComplete);
		return new AGResponseHandle<>(new UpdateProgressResponse());
	}

	public Float getProgress(String achievementId)
	{
		return progress.get(achievementId);
	}

	/**
	 * Only logs, where the SDK opens the achievements overlay.
	 */
	public void showAchievementsOverlay()
	{
		Log.i("AmazonGamesClient", "achievements overlay shown");
	}
}
