package com.quavarix.android.sdk.network;

/**
 * singleton for {@link FrequencyClient}
 */
final class SdkInstanceHolder {
	
	/**
	 * Built when this class is first used, so FrequencyClient is created lazily once.
	 */
	static final FrequencyClient instance = new FrequencyClient();
}
