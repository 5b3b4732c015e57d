package com.quavarix.android.sdk.network;

/**
 * Represents some failure attached to an action or workflow through the SDK
 *
 *
 */
public final class SdkException extends Exception { }
