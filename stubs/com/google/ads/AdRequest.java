// Stand-in for the old AdMob SDK's AdRequest: no ad network is here (see README).
package com.google.ads;

public class AdRequest {
	/**
	 * This is empty here, whereas the SDK's ErrorCode has constants such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}
