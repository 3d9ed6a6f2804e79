// Replacement for the SDK core library's PermissionUtils: runtime permission requests through a small activity.
package sdk.core.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import sdk.core.commons.app.AppContext;

public final class PermissionUtils {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_CALLBACK_ID = "callback_id";
    private static final Map<Integer, PermissionCallback> CALLBACKS = new HashMap<>();
    private static int lastId;

    public interface PermissionCallback {
        void onPermissionResult(int[] permissionsResult);
    }

    /** The intent of an activity that requests the permissions and calls back with the results. */
    public static Intent createPermissionRequest(String[] permissions, PermissionCallback callback) {
        int id;
        synchronized (CALLBACKS) {
            id = ++lastId;
            CALLBACKS.put(id, callback);
        }
        return new Intent(AppContext.getContext(), PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_CALLBACK_ID, id);
    }

    public static void requestPermissions(String[] permissions, PermissionCallback callback) {
        AppContext.startActivity(AppContext.getContext(), createPermissionRequest(permissions, callback));
    }

    public static class PermissionActivity extends Activity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }

        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionCallback callback;
            synchronized (CALLBACKS) {
                callback = CALLBACKS.remove(getIntent().getIntExtra(EXTRA_CALLBACK_ID, 0));
            }
            finish();
            if (callback != null) {
                callback.onPermissionResult(grantResults);
            }
        }
    }
}
