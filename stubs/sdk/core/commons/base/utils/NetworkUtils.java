// Replacement for the SDK core library's NetworkUtils: asks ConnectivityManager of the running application.
package sdk.core.commons.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.core.commons.app.AppContext;

public final class NetworkUtils {

    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
