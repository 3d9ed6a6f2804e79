/*
 * Handles the download-and-install step of an app-install ad. launchOrDownload opens the target
 * package if it is already installed; otherwise it obtains storage permission and calls
 * startApkDownload. startApkDownload either installs a file that is already present, queues an
 * .apk URL for DownloadService, or first follows redirects in a hidden WebView and then retries
 * with the final URL. DownloadService works through the queue in shared preferences on its own
 * thread and reports back through local broadcasts whose action is the APK URL. downloadReceiver
 * turns those broadcasts into state changes, trackers, the installer or the fallback URL. bind
 * must run first, because every path reads request and adContainer.
 */
package com.inmobi.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.core.commons.app.AppContext;
import sdk.core.commons.base.reporting.ErrorReporter;
import sdk.core.commons.base.prefs.PreferenceStore;
import sdk.core.commons.base.errors.SdkError;
import sdk.core.commons.base.utils.SdkLogger;
import sdk.core.commons.base.utils.ThreadPool;
import sdk.core.commons.base.utils.NetworkUtils;
import sdk.core.commons.base.utils.UrlUtils;
import sdk.core.permissions.PermissionUtils;

public class ApkDownloader {
    public static final String TAG = "ApkDownloader";
    public AdRequest request;
    @Nullable
    public AdContainer adContainer;
    /**
     * Serves both as the download source and as the broadcast action that downloadReceiver filters
     * on; setUrl can replace it with a redirect-resolved URL.
     */
    public String apkUrl;
    // Progress Percentage - Range: (0 - 100)
    public int progress;
    /**
     * Starts at -2, meaning no status has been reported yet. -2 is also the default when a "state"
     * broadcast arrives without the extra.
     */
    public int state = -2;
    /**
     * Registered only in startApkDownload, with the apkUrl of that moment as its filter. It
     * unregisters itself on the two terminal actions, "fallback" and "install". Every other action
     * leaves it registered.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // The filter already matches the action, so this comparison only drops broadcasts for
            // a URL that apkUrl no longer holds.
            if (ApkDownloader.this.apkUrl.equals(intent.getAction())) {
                String intentAction = intent.getStringExtra("action");
                switch (intentAction) {
                    case "fallback":
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        ApkDownloader.this.sendFallback();
                        break;
                    case "state":
                        // The service sends 0, 1 or 2 here. notifyStatus then updates state on the
                        // main thread and fires the matching tracker.
                        ApkDownloader.this.notifyStatus(intent.getIntExtra("state", -2));
                        break;
                    case "download":
                        // The service sends this right after every "progress" broadcast, so the
                        // container is told of a change only after progress has been stored.
                        ApkDownloader.this.notifyStateChanged();
                        break;
                    case "progress":
                        // Only stores the value; the container is notified by the "download"
                        // broadcast that follows.
                        ApkDownloader.this.progress = intent.getIntExtra("progress", 0);
                        break;
                    case "install":
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        ApkDownloader.this.launchInstaller();
                        break;
                }
            }
        }
    };

    /**
     * Lets DownloadService map a queued URL to the same destination that startApkDownload and
     * launchInstaller check.
     */
    public static File getDownloadFile(@NonNull String apkUrl) {
        return createDownloadFile(apkUrl);
    }

    /**
     * Must be called before launchOrDownload. apkUrl starts as the request's download URL and may
     * later be replaced by a resolved one.
     */
    public final void bind(@NonNull AdRequest request, @NonNull AdContainer adContainer) {
        this.request = request;
        this.apkUrl = request.downloadUrl;
        this.adContainer = adContainer;
    }

    // -1: initialised, 0: downloading, 1: downloaded, 2: failed
    private void notifyStatus(final int state) {
        // The state write and the container callback go to the main looper, because notifyStatus
        // is called from broadcast receivers, WebView callbacks and a pool thread. Trackers below
        // run at once on the calling thread, so a tracker can fire before state changes.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {
                ApkDownloader.this.state = state;
                notifyStateChanged();
            }
        });
        try {
            // Only ApkAd containers get tracker events. Any other container gets only
            // onDownloadStateChanged, through the posted runnable.
            if (adContainer instanceof ApkAd) {
                ApkAd apkAd = (ApkAd) adContainer;
                switch (state) {
                    case -1:
                        request.trackEvent(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_DOWNLOADER_INIT, apkAd.getTrackerParams(request));
                        break;
                    case 0:
                        request.trackEvent(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_DOWNLOADER_DOWNLOADING, apkAd.getTrackerParams(request));
                        break;
                    case 1:
                        request.trackEvent(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_DOWNLOADER_DOWNLOADED, apkAd.getTrackerParams(request));
                        break;
                    case 2:
                        request.trackEvent(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_DOWNLOADER_ERROR, apkAd.getTrackerParams(request));
                }
            }
        } catch (Exception e) {
            new StringBuilder("Exception while invoking tracker : ").append(e.getMessage());
            // A failing tracker is reported but does not undo the state update, which was already
            // posted.
            ErrorReporter.getInstance().report(new SdkError(e));
        }
    }

    private void notifyStateChanged() {
        if (adContainer != null) {
            adContainer.onDownloadStateChanged();
        }
    }

    /**
     * Used when the URL does not end in .apk. It reports -1 and then resolves redirects when
     * UrlUtils.isHttpUri accepts the URL; any other URL goes straight to checkFallback.
     */
    private void resolveAndDownload() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        if (apkUrl != null && UrlUtils.isHttpUri(Uri.parse(apkUrl))) {
            notifyStatus(-1);
            // Posting to the main looper puts the WebView creation in resolveRedirect on the main
            // thread, whichever thread called this.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    ApkDownloader.this.resolveRedirect(context);
                }
            }, 100);
        } else {
            checkFallback(context);
        }
    }

    /**
     * The listener receives the URL of the first finished page, or null after the timeout. An .apk
     * result becomes apkUrl and re-enters startApkDownload; anything else goes to checkFallback.
     */
    private void resolveRedirect(Context context) {
        RedirectResolverWebView resolverWebView = new RedirectResolverWebView(context, new UrlResolveListener(this, context));
        resolverWebView.loadUrl(apkUrl);
    }

    /**
     * Unlike sendFallback, this reports failure (state 2) unless the fallback opened and the
     * container is an ApkAd. For example, an empty fallbackUrl, or a non-ApkAd container, ends in
     * notifyStatus(2).
     */
    private void checkFallback(@NonNull Context context) {
        final String fallbackUrl = request.fallbackUrl;
        if (!TextUtils.isEmpty(fallbackUrl)) {
            String openedUrl = UrlUtils.openUrl(context, fallbackUrl, null);
            // A returned URL equal to the fallback is taken as a successful open.
            if (fallbackUrl.equals(openedUrl)) {
                if (adContainer instanceof ApkAd) {
                    ApkAd apkAd = (ApkAd) adContainer;
                    request.trackEvent(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_FALLBACK_URL, apkAd.getTrackerParams(request));
                    return;
                }
            }
        }
        notifyStatus(2);
    }

    /**
     * Reports no state at all. Its callers are the service's "fallback" broadcast, which follows a
     * state 2 the service already sent, and the permission-denied paths.
     */
    private void sendFallback() {
        final String fallbackUrl = request.fallbackUrl;
        Context context = AppContext.getContext();
        if (context == null) return;
        if (!TextUtils.isEmpty(fallbackUrl)) {
            String openedUrl = UrlUtils.openUrl(context, fallbackUrl, null);
            if (fallbackUrl.equals(openedUrl)) {
                if (adContainer instanceof ApkAd) {
                    ApkAd apkAd = (ApkAd) adContainer;
                    request.trackEvent(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_FALLBACK_URL, apkAd.getTrackerParams(request));
                }
            }
        }
    }

    /**
     * Steps run in order: no destination means failure; a download already in progress is left
     * alone; an existing file is installed; no network means failure; an .apk URL is queued; any
     * other URL goes to redirect resolution.
     */
    private void startApkDownload() {
        File apkFile = createDownloadFile(apkUrl);
        if (apkFile == null) {
            notifyStatus(2);
            return;
        }

        if (state == 0) {
            // Skipping if the file is already downloading
            return;
        }

        if (apkFile.exists()) {
            notifyStatus(1);
            launchInstaller();
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                Context context = AppContext.getContext();
                if (apkUrl != null && apkUrl.endsWith(".apk") && context != null) {
                    // The URL is queued before the service starts so that the service's loop finds
                    // it on its first read.
                    DownloadService.addUrlToPrefs(context, apkUrl);
                    notifyStatus(-1);
                    // A service that is already running re-reads the queue on every pass of its
                    // loop, so it can pick up the URL just added.
                    if (!DownloadService.isRunning()) {
                        context.startService(new Intent(context, DownloadService.class));
                    }
                    LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver,
                            new IntentFilter(apkUrl));
                } else {
                    // Redirect resolution ends either in startApkDownload again, with the resolved
                    // .apk URL, or in checkFallback.
                    resolveAndDownload();
                }
            } else {
                notifyStatus(2);
            }
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE. A grant continues into startApkDownload. A denial records
     * that the first run is over, then opens the fallback URL without reporting a failed state.
     */
    private void requestStoragePermission() {
        // Request for write external permission if not present
        PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
            @Override public void onPermissionResult(int[] permissionsResult) {
                // Exactly one permission is requested, so a grant is exactly one
                // PERMISSION_GRANTED entry; an empty result, as from a cancelled request, counts
                // as denied.
                if (permissionsResult.length == 1 && permissionsResult[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    try {
                        ApkDownloader.this.startApkDownload();
                    } catch (Exception e) {
                        ApkDownloader.this.notifyStatus(2);
                        getTag();
                        new StringBuilder("SDK encountered unexpected error in starting APK download ; ")
                                .append(e.getMessage());
                    }
                } else {
                    if (AppContext.isInitialized()) {
                        final String USER_FIRST_RUN = "user_first_run";
                        final String USER_PERMISSION_INFO_STORE = "user_permission_info_store";
                        // Clearing "user_first_run" means launchOrDownload will later ask again
                        // only when the system says a rationale should be shown.
                        PreferenceStore.getStore(USER_PERMISSION_INFO_STORE).putBoolean(USER_FIRST_RUN, false);
                    }
                    SdkLogger.log(SdkLogger.LogLevel.ERROR, "InMobi",
                            "WRITE_EXTERNAL_STORAGE permission denied." +
                                    " Cannot start the APK download process");
                    sendFallback();
                }
            }
        };

        // When the ad defers activity launches, the request is stored on the ApkAd and started
        // through launchPending. The installer and app-launch paths follow the same pattern.
        if ((adContainer instanceof ApkAd) && ((ApkAd) adContainer).deferActivityLaunch) {
            ((ApkAd) adContainer).pendingLaunch = PermissionUtils.createPermissionRequest(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
            ((ApkAd) adContainer).launchPending();
        } else {
            PermissionUtils.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
        }
    }

    /**
     * Needs the file at the URL-derived destination and a context, and returns silently when
     * either is missing. It is reached from startApkDownload and from the "install" broadcast.
     */
    private void launchInstaller() {

        File apkFile = createDownloadFile(apkUrl);
        Context context = AppContext.getContext();
        if (apkFile == null || context == null) {

            return;
        }

        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

        if (Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.parse("file://" + apkFile),
                    "application/vnd.android.package-archive");
        } else {
            String applicationId = context.getPackageName();
            applicationId += ".fileprovider";
            Uri contentUri = FileProvider.getUriForFile(context,
                    applicationId, apkFile);
            intent.setData(contentUri);
            PackageManager pm = context.getPackageManager();
            // MATCH_ALL lists every activity that can handle the install intent, and each one gets
            // read access to the content URI.
            List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(
                        resolveInfo.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // setFlags replaces any existing flags rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if ((adContainer instanceof ApkAd) && ((ApkAd) adContainer).deferActivityLaunch) {
            ((ApkAd) adContainer).pendingLaunch = intent;
            ((ApkAd) adContainer).launchPending();
        } else {
            AppContext.startActivity(context, intent);
        }
    }

    /**
     * Entry point of the flow. It needs a context and a bound request; if request.packageName is
     * installed and launchable, that app is opened and nothing is downloaded.
     */
    public final void launchOrDownload() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        String packageName = request.packageName;
        boolean launched = false;
        if (!TextUtils.isEmpty(packageName)) {
            Intent launchableIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchableIntent != null) {
                launched = true;
                if (adContainer instanceof ApkAd && ((ApkAd) adContainer).deferActivityLaunch) {
                    ((ApkAd) adContainer).pendingLaunch = launchableIntent;
                    ((ApkAd) adContainer).launchPending();
                } else {
                    AppContext.startActivity(context, launchableIntent);
                }
            }
        }
        if (!launched) {
            // Runtime permission checks start at API 23. Below that, or once the permission is
            // held, the download starts at once.
            if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Relies on bind having set a non-null adContainer.
                final Context containerContext = adContainer.getContainerContext();
                if (containerContext instanceof Activity) {
                    // The preference lookup runs on the thread pool. Asking happens on the first
                    // run, where the flag defaults to true, or when the system wants a rationale
                    // shown; otherwise the user is sent to the fallback.
                    ThreadPool.getExecutor().execute(new Runnable() {
                        @Override public void run() {
                            final String USER_PERMISSION_INFO_STORE = "user_permission_info_store";
                            final String USER_FIRST_RUN = "user_first_run";
                            if (PreferenceStore.getStore(USER_PERMISSION_INFO_STORE).getBoolean(USER_FIRST_RUN, true)
                                    || ActivityCompat.shouldShowRequestPermissionRationale((Activity) containerContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestPermission(ApkDownloader.this);
                            } else {
                                SdkLogger.log(SdkLogger.LogLevel.ERROR, "InMobi",
                                        "WRITE_EXTERNAL_STORAGE permission denied." +
                                                " Cannot start the APK download process");
                                sendFallback();
                            }
                        }
                    });
                } else {
                    // A container context that is not an Activity cannot be asked about a
                    // rationale, so the permission is requested without the first-run check.
                    requestStoragePermission();
                }
            } else {
                try {
                    startApkDownload();
                } catch (Exception e) {
                    notifyStatus(2);
                    new StringBuilder("SDK encountered unexpected error in starting APK download ; ")
                            .append(e.getMessage());
                }
            }
        }
    }

    /**
     * Builds the destination inside the app's external Downloads directory. It returns null when
     * external storage is not mounted, when there is no context, or when anything throws.
     */
    public static File createDownloadFile(@NonNull String url) {
        try {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // If last portion of the string is a file, then get the file name
            {
                try {
                    // Regex matching *.apk at the end of the string
                    Matcher matcher = Pattern.compile("[ a-zA-Z0-9.\\-_]*.apk$").matcher(url);
                    if (matcher.find()) {
                        url = matcher.group(0);
                    } else {
                        // If above regex does not find apk, then using the last part of URL
                        String[] urlParts = url.split("/");
                        url = urlParts[urlParts.length - 1];
                    }
                } catch (Exception ignored) {

                }
            }
            return new File(file, "/" + url);
        } catch (Exception e) {
            new StringBuilder("SDK encountered unexpected error in getting download destination ; ")
                    .append(e.getMessage());
        }
        return null;
    }

    /**
     * Follows redirects by loading the URL and passing the URL of the first finished page to the
     * callback, then destroying itself. If nothing finishes within 50 seconds, it passes null
     * instead.
     */
    @SuppressLint("ViewConstructor")
    public static final class RedirectResolverWebView extends WebView {
        public boolean loaded;
        @NonNull
        public final UrlCallback callback;
        public final WebViewClient client = new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                // Setting loaded first makes the timeout runnable do nothing once a page has
                // finished.
                loaded = true;
                callback.onUrlResolved(url);
                destroy();
            }
        };

        public RedirectResolverWebView(@NonNull Context context, @NonNull UrlCallback callback) {
            super(context);
            this.callback = callback;
            this.setWebViewClient(client);
        }

        /**
         * The timeout Handler binds to the calling thread's looper, so loadUrl must be called on a
         * looper thread; resolveRedirect calls it on the main looper.
         */
        @Override public final void loadUrl(String url) {
            loaded = false;
            super.loadUrl(url);
            // Runnable to Gracefully timeout.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    // A null URL sends UrlResolveListener to checkFallback.
                    if (!loaded) {
                        callback.onUrlResolved(null);
                        RedirectResolverWebView.this.stopLoading();
                        RedirectResolverWebView.this.destroy();
                    }
                }
            }, 50000);
        }

        public interface UrlCallback {
            void onUrlResolved(String resolvedUrl);
        }
    }

    /**
     * Each start posts one message. The handler thread drains the whole queue and then stops the
     * service, so later messages find an empty queue.
     */
    public static class DownloadService extends Service {
        public DownloadHandler handler;
        /**
         * Static and shared with startApkDownload. It is set on each loop pass and cleared only in
         * onDestroy.
         */
        public static boolean running;

        public static boolean isRunning() {
            return running;
        }

        @Nullable
        @Override public IBinder onBind(Intent intent) {
            return null;
        }

        /**
         * Each pass takes one URL from the "apk_urls" set and downloads it to a .tmp file,
         * reporting through broadcasts. The URL is removed whether it succeeded or failed, so a
         * failed URL is not retried. The loop ends when the set is empty or absent; which URL
         * comes first depends on set iteration order.
         */
        public static void processDownloadQueue(@NonNull DownloadService context) {
            boolean stop;
            SharedPreferences preferences = context.getSharedPreferences("com.im.downloader_pref", Context.MODE_PRIVATE);
            do {
                running = true;
                Set<String> pendingDownloads = preferences.getStringSet("apk_urls", null);
                if (pendingDownloads != null && pendingDownloads.iterator().hasNext()) {
                    String adUrl = pendingDownloads.iterator().next();
                    File apkFile = getDownloadFile(adUrl);
                    if (apkFile != null) {
                        // Clears any earlier final or .tmp file before each attempt.
                        deleteFiles(apkFile);
                        context.sendState(adUrl, 0);
                        try {
                            // Start downloading from the same thread
                            HttpURLConnection con = (HttpURLConnection) new URL(adUrl).openConnection();
                            con.setRequestMethod("GET");
                            con.setConnectTimeout(10000);
                            con.setReadTimeout(10000);
                            int response = con.getResponseCode();
                            getTag();
                            if (response == HttpURLConnection.HTTP_OK) {
                                // An unknown length of -1 keeps the percentage at 0 for the whole
                                // download.
                                int fileSize = con.getContentLength();
                                con.connect();
                                String tempFileName = apkFile.toString() + ".tmp";
                                File tempFile = new File(tempFileName);
                                try (FileOutputStream fos = new FileOutputStream(tempFile);
                                     InputStream is = con.getInputStream()) {
                                    byte[] b = new byte[1024];
                                    int total, count, lastPercentage = -1;
                                    for (total = 0; (count = is.read(b)) > 0; ) {
                                        total += count;
                                        fos.write(b, 0, count);
                                        // The sum is done in double because total * 100 in int
                                        // overflows past about 21 MB. For example, total 1,024,000
                                        // of fileSize 2,000,000 gives 51.
                                        int percentage = fileSize > 0 ? (int) (total * 1.0 * 100.0 / fileSize) : 0;
                                        // Broadcasts go out only when the whole percentage
                                        // changes, not for every 1 KB chunk.
                                        if (lastPercentage != percentage) {
                                            Intent intent = new Intent(adUrl);
                                            intent.putExtra("action", "progress");
                                            intent.putExtra("progress", percentage);
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            intent = new Intent(adUrl);
                                            intent.putExtra("action", "download");
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        }
                                        lastPercentage = percentage;
                                    }
                                } finally {
                                    con.disconnect();
                                }
                                // The target is deleted before the rename so the .tmp file can
                                // take its place. The "install" broadcast then makes the receiver
                                // launch the installer.
                                apkFile.delete();
                                tempFile.renameTo(apkFile);
                                context.sendState(adUrl, 1);
                                Intent intent = new Intent(adUrl);
                                intent.putExtra("action", "install");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            } else {
                                // Any status other than 200 takes the same failure path as an I/O
                                // error.
                                throw new Exception();
                            }
                        } catch (Exception e) {
                            getTag();
                            new StringBuilder("Unexpected exception in downloading APK : ").append(e.getMessage());
                            // Failure sends state 2 and a "fallback" broadcast, which unregisters
                            // the receiver and opens the fallback URL, and then removes the
                            // partial files.
                            context.sendState(adUrl, 2);
                            Intent intent = new Intent(adUrl);
                            intent.putExtra("action", "fallback");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            deleteFiles(apkFile);
                        }
                    } else {
                        // A null destination reports failure but sends no "fallback" broadcast, so
                        // the receiver stays registered.
                        context.sendState(adUrl, 2);
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    Set<String> apkUrls = preferences.getStringSet("apk_urls", null);
                    if (apkUrls != null) {
                        // getStringSet's result must not be modified, so a copy is edited instead.
                        apkUrls = new HashSet<String>(apkUrls);
                        if (apkUrls.contains(adUrl)) {
                            apkUrls.remove(adUrl);
                        }
                    }
                    // Writing null removes the key, which ends the loop on the next read.
                    editor.putStringSet("apk_urls", apkUrls);
                    // apply updates the in-memory preferences at once, so the next getStringSet in
                    // the loop already lacks this URL.
                    editor.apply();
                    stop = false;
                } else {
                    stop = true;
                }
            } while (!stop);
        }

        /**
         * A null intent posts no work. Each real start posts one message, and the startId stored
         * in arg1 is not read by the handler.
         */
        @Override public int onStartCommand(Intent intent, int flags, int startId) {
            super.onStartCommand(intent, flags, startId);
            if (intent == null) {
                return START_NOT_STICKY;
            }

            final Message message = handler.obtainMessage();
            message.arg1 = startId;
            handler.sendMessage(message);

            return START_REDELIVER_INTENT;
        }

        /**
         * The system calls onCreate before onStartCommand, so handler exists before any message is
         * posted.
         */
        @Override public void onCreate() {
            super.onCreate();
            HandlerThread handlerThread = new HandlerThread("ApkDownloaderThread");
            handlerThread.start();
            handler = new DownloadHandler(handlerThread.getLooper());
        }

        /**
         * Deletes both the final file and its .tmp companion, whether or not either exists.
         */
        public static void deleteFiles(@NonNull File apkFile) {
            File tmpFile = new File(apkFile.toString() + ".tmp");
            boolean deleted = apkFile.delete();
            boolean deletedTmp = tmpFile.delete();
            getTag();
            new StringBuilder("File ").append(apkFile).append(" deleted: ").append(deleted);
            getTag();
            new StringBuilder("File ").append(tmpFile).append(" deleted: ").append(deletedTmp);
        }

        /**
         * Copies the stored set before adding, because the instance getStringSet returns must not
         * be modified. Adding a URL that is already queued leaves the set unchanged.
         */
        public static void addUrlToPrefs(@NonNull Context context, @NonNull String adUrl) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("com.im.downloader_pref", Context.MODE_PRIVATE);
                Set<String> apkUrls = preferences.getStringSet("apk_urls", null);
                if (apkUrls == null) {
                    apkUrls = new HashSet<String>();
                }
                apkUrls = new HashSet<String>(apkUrls);
                if (!apkUrls.contains(adUrl)) {
                    apkUrls.add(adUrl);
                }
                if (!apkUrls.isEmpty()) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putStringSet("apk_urls", apkUrls);
                    editor.apply();
                }
            } catch (Exception e) {
                getTag();
                new StringBuilder("Exception in adding URL in SharedPreference : ").append(e.getMessage());
            }
        }

        /**
         * The action is the URL so that only the downloader registered for that URL receives the
         * update.
         */
        private void sendState(String adUrl, int state) {
            Intent intent = new Intent(adUrl);
            intent.putExtra("action", "state");
            intent.putExtra("state", state);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        public final class DownloadHandler extends Handler {
            public DownloadHandler(Looper looper) {
                super(looper);
            }

            @Override public final void handleMessage(Message msg) {
                // Runs on the HandlerThread, so the blocking network loop stays off the main
                // thread.
                DownloadService.processDownloadQueue(DownloadService.this);
                stopSelf();
            }

        }

        @Override public void onDestroy() {
            super.onDestroy();
            // quitSafely lets messages that are already due finish before the download thread's
            // looper stops.
            handler.getLooper().quitSafely();
            running = false;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Changes the URL that later createDownloadFile calls, queueing and receiver registration use,
     * and returns it unchanged.
     */
    public static String setUrl(ApkDownloader downloader, String url) {
        downloader.apkUrl = url;
        return url;
    }

    public static void retryWithFallback(ApkDownloader downloader, Context context) {
        downloader.checkFallback(context);
    }

    public static void installApk(ApkDownloader downloader) {
        downloader.launchInstaller();
    }

    public static void requestPermission(ApkDownloader downloader) {
        downloader.requestStoragePermission();
    }

    public static void startDownload(ApkDownloader downloader) {
        downloader.startApkDownload();
    }
}
