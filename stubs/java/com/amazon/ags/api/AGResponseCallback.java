/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api;

/** Receives the answer to a request. */
public interface AGResponseCallback<T>
{
	void onComplete(T result);
}
