/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api;

/** Why the service is not ready. */
public enum AmazonGamesStatus
{
	CANNOT_BIND,
	SERVICE_NOT_OPTED_IN,
	CANNOT_AUTHORIZE
}
