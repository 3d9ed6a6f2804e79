/*
 * Mutable holder pairing a string key with a string value.
 */
package com.fentalix.inland.sdk.adclub.ads;

public final class AdInfo {
	public String key;
	public String value;
}
