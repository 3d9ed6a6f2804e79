// Stand-in for the helper library's ResourceUtils: resource ids by name in the app's package.
package sdk.base.hm.common.util;

import android.content.Context;

public class ResourceUtils {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
