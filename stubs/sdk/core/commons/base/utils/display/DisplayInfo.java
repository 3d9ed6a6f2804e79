// Replacement for the SDK core library's DisplayInfo: the screen density.
package sdk.core.commons.base.utils.display;

import android.content.res.Resources;

public final class DisplayInfo {
    private static DisplayInfo instance;
    public final float density;

    private DisplayInfo(float density) {
        this.density = density;
    }

    public static synchronized DisplayInfo getInstance() {
        if (instance == null) {
            instance = new DisplayInfo(Resources.getSystem().getDisplayMetrics().density);
        }
        return instance;
    }
}
