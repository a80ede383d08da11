/* Stand-in for the Amazon Game Circles SDK (a sign-in service, not rebuilt here): only what
 * GAME_CIRCLES_MANAGER calls. */
package com.amazon.ags.api;

/** The answer to a request, handed to the callback as soon as one is set. */
public class AGResponseHandle<T>
{
	private final T response;

	public AGResponseHandle(T response)
	{
		this.response = response;
	}

	/**
	 * The callback runs at once, on the caller's thread; the SDK calls back when the request
	 * completes.
	 */
	public void setCallback(AGResponseCallback<T> callback)
	{
		callback.onComplete(response);
	}
}
