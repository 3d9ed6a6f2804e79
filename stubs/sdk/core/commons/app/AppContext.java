// Replacement for the SDK core library's AppContext: nothing sets it, so it finds the running application itself.
package sdk.core.commons.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class AppContext {

    /** The running application, or null when there is none yet. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInitialized() {
        return getContext() != null;
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
