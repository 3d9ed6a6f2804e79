// Replacement for the SDK core library's UrlUtils: URL checks and opening a URL in a viewer.
package sdk.core.commons.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import sdk.core.commons.app.AppContext;

public final class UrlUtils {

    public static boolean isHttpUri(Uri uri) {
        return uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
    }

    /** Opens url, or fallbackUrl when nothing opens url; returns the URL opened, or null. */
    public static String openUrl(Context context, String url, String fallbackUrl) {
        try {
            AppContext.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return url;
        } catch (ActivityNotFoundException e) {
            return fallbackUrl == null ? null : openUrl(context, fallbackUrl, null);
        }
    }
}
