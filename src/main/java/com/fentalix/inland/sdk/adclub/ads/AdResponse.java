/*
 * Plain result record holding a success flag, a numeric code, a message and string extras.
 */
package com.fentalix.inland.sdk.adclub.ads;

import java.util.Map;

public final class AdResponse {
	public boolean success;
	public int code;
	public String message;
	public Map<String, String> extras;
}
