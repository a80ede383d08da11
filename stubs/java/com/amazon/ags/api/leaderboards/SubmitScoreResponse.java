/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api.leaderboards;

public class SubmitScoreResponse
{
	/**
	 * Never an error here.
	 */
	public boolean isError()
	{
		return false;
	}
}
