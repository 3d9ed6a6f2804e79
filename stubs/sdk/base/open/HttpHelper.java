// Stand-in for the helper library's HttpHelper: HttpURLConnection on a background thread, result on the main thread.
package sdk.base.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import sdk.base.hm.http.callback.ResultCallback;

public class HttpHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(Context context, String url, String body, ResultCallback<String> callback) {
        request("POST", url, body, callback);
    }

    public void postSimplify(Context context, String url, String body, ResultCallback<String> callback) {
        request("POST", url, body, callback);
    }

    public void post(Context context, String url, ResultCallback<String> callback) {
        request("POST", url, null, callback);
    }

    public void get(Context context, String url, ResultCallback<String> callback) {
        request("GET", url, null, callback);
    }

    private void request(String method, String url, String body, ResultCallback<String> callback) {
        new Thread(() -> {
            int code = -1;
            String message;
            String data = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                message = connection.getResponseMessage();
                if (status == HttpURLConnection.HTTP_OK) {
                    code = 0;
                    data = read(connection.getInputStream());
                } else {
                    code = status;
                }
            } catch (UnknownHostException e) {
                message = "Unable to resolve host \"" + e.getMessage() + "\": No address associated with hostname";
            } catch (Exception e) {
                message = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final int resultCode = code;
            final String resultMessage = message;
            final String resultData = data;
            MAIN.post(() -> callback.onResult(resultCode, resultMessage, resultData));
        }).start();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
