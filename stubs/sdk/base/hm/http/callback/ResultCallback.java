// Stand-in for the helper library's ResultCallback: code 0 with the data on success, else a non-zero code and a message.
package sdk.base.hm.http.callback;

public interface ResultCallback<T> {

    void onResult(int code, String message, T data);
}
