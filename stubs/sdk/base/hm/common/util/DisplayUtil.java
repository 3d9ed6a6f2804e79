// Stand-in for the helper library's DisplayUtil: dp to px over the display metrics.
package sdk.base.hm.common.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
