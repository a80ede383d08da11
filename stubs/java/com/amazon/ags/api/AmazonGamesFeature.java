/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api;

public enum AmazonGamesFeature
{
	Achievements,
	Leaderboards
}
