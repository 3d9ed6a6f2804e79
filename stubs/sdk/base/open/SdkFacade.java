// Stand-in for the helper library's SdkFacade: the device id is the Android id.
package sdk.base.open;

import android.content.Context;
import android.provider.Settings;

public class SdkFacade {

    public static String getSdkId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
