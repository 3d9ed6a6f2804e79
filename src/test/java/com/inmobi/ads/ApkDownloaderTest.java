/*
 * Robolectric tests for ApkDownloader.launchOrDownload on one AdRequest. The request has a
 * fallback URL, a fallback tracker with a $PKG placeholder and a package name. A local server
 * returns a 5000-byte body for paths ending in /app.apk and 404 for every other path, and records
 * each path as a beacon. bind attaches a recording ApkAd, and runDownloadService runs the
 * DownloadService the downloader started, then returns the activity it launched. The tests cover
 * these cases: an installed package is launched, and a download leads to the installer. A failed
 * download, a denied storage permission or no network each lead to the fallback.
 */
package com.inmobi.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sdk.core.permissions.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each distinct downloader.state value, in order. Runs end in 1 after a successful download
     * and in 2 after a failure, as the tests below show.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Synchronized because the server thread adds paths while the test thread reads them.
     */
    private final List<String> beacons = Collections.synchronizedList(new ArrayList<>());
    private final ApkDownloader downloader = new ApkDownloader();
    private final AdRequest request = new AdRequest();
    private HttpServer server;
    private String base;

    @Before public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            beacons.add(path);
            byte[] body = new byte[path.endsWith("/app.apk") ? 5000 : 0];
            // Length -1 tells HttpServer the response has no body, as sent with each 404.
            exchange.sendResponseHeaders(path.endsWith("/app.apk") ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Mounted external storage is needed for the download to have a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        request.fallbackUrl = base + "/store";
        // failedDownloadOpensFallbackUrl expects $PKG to be replaced by packageName, giving
        // /track?pkg=com.example.game.
        request.trackers.put(EventTypes.TrackerEventType.TRACKER_EVENT_TYPE_FALLBACK_URL,
                Collections.singletonList(base + "/track?pkg=$PKG"));
        request.packageName = "com.example.game";
    }

    @After public void tearDown() {
        server.stop(0);
    }

    private ApkAd bind(Context context, String downloadUrl) {
        request.downloadUrl = downloadUrl;
        ApkAd ad = new ApkAd(context) {
            @Override public void onDownloadStateChanged() {
                // Repeated notifications with an unchanged state are dropped, so states lists
                // transitions only.
                if (states.isEmpty() || states.get(states.size() - 1) != downloader.state) {
                    states.add(downloader.state);
                }
            }
        };
        downloader.bind(request, ad);
        return ad;
    }

    /**
     * Polls up to 500 times, idling the looper and sleeping 20 ms between checks (about 10 s),
     * then fails.
     */
    private Intent waitForActivity() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    private Intent runDownloadService() throws InterruptedException {
        Intent service = shadowOf(app).getNextStartedService();
        // The service must be the download service, so a wrong start shows up as a clear assertion
        // failure.
        assertEquals(ApkDownloader.DownloadService.class.getName(), service.getComponent().getClassName());
        ServiceController<ApkDownloader.DownloadService> controller =
                Robolectric.buildService(ApkDownloader.DownloadService.class, service).create().startCommand(0, 1);
        try {
            return waitForActivity();
        } finally {
            // The service stops only once its thread has run the queue to the end.
            CountDownLatch done = new CountDownLatch(1);
            // The handler runs posts in order, so the latch opens only after the download work
            // queued before it. Destroying the service earlier could cut that work short.
            controller.get().handler.post(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            controller.destroy();
        }
    }

    @Test public void launchesInstalledPackage() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.game";
        info.activityInfo.name = "com.example.game.MainActivity";
        // Registering a launcher activity for the package makes it count as installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), info);
        bind(app, base + "/app.apk");
        downloader.launchOrDownload();

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game", launched.getComponent().getPackageName());
        // No service means the launch happened without any download.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test public void downloadsApkAndStartsInstaller() throws Exception {
        // With the permission granted up front, no permission activity is started.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bind(app, base + "/app.apk");
        downloader.launchOrDownload();

        Intent installer = runDownloadService();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        assertEquals("content", installer.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", installer.getData().getAuthority());
        assertEquals(Arrays.asList(-1, 0, 1), states);
        assertEquals(100, downloader.progress);
        // The saved file has the same 5000 bytes the server sent.
        assertEquals(5000, ApkDownloader.getDownloadFile(request.downloadUrl).length());

        // A downloaded APK goes straight to the installer.
        downloader.launchOrDownload();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, waitForActivity().getAction());
        // The file already exists, so no second download service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test public void failedDownloadOpensFallbackUrl() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bind(app, base + "/missing.apk");
        downloader.launchOrDownload();

        Intent fallback = runDownloadService();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals(request.fallbackUrl, fallback.getDataString());
        assertEquals(Arrays.asList(-1, 0, 2), states);
        // The tracker request is sent off the test thread, so its path is polled for up to about
        // 20 s.
        for (int i = 0; i < 1000 && !beacons.contains("/track?pkg=com.example.game"); i++) {
            Thread.sleep(20);
        }
        assertTrue(beacons.contains("/track?pkg=com.example.game"));
    }

    @Test public void retriedDownloadOpensFallbackOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bind(app, base + "/missing.apk");
        downloader.launchOrDownload();
        assertEquals(request.fallbackUrl, runDownloadService().getDataString());

        // A retry of the same ad opens the fallback once, not once per start.
        downloader.launchOrDownload();
        assertEquals(request.fallbackUrl, runDownloadService().getDataString());
        // Idling flushes anything still posted; a second fallback launch would show up at the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test public void finishedDownloadLeavesStoredQueue() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bind(app, base + "/missing.apk");
        downloader.launchOrDownload();
        runDownloadService();

        // The queue as the next process reads it from disk.
        File stored = new File(app.getDataDir(), "shared_prefs/com.im.downloader_pref.xml");
        // The preference write may land after the service returns, so the file is polled until the
        // entry for missing.apk is gone.
        for (int i = 0; i < 100 && new String(Files.readAllBytes(stored.toPath())).contains("missing.apk"); i++) {
            Thread.sleep(20);
        }
        assertFalse(new String(Files.readAllBytes(stored.toPath())).contains("missing.apk"));
    }

    @Test public void deniedPermissionOpensFallbackUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ApkAd ad = bind(activity, base + "/app.apk");
        // An Activity context without the storage permission makes the downloader ask for it
        // through PermissionUtils.PermissionActivity.
        ad.deferActivityLaunch = true;
        downloader.launchOrDownload();

        Intent ask = waitForActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), ask.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).create().get();
        shadowOf(app).clearNextStartedActivities(); // the system's permission dialog
        // Denying the request is expected to open the fallback URL instead of starting a download.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(request.fallbackUrl, waitForActivity().getDataString());

        // Once denied, no more asking: straight to the fallback.
        downloader.launchOrDownload();
        assertEquals(request.fallbackUrl, waitForActivity().getDataString());
        // The stored user_first_run flag is cleared by the denial; the second launchOrDownload
        // above went straight to the fallback without asking again.
        assertFalse(app.getSharedPreferences("user_permission_info_store", Context.MODE_PRIVATE)
                .getBoolean("user_first_run", true));
    }

    @Test public void noNetworkFails() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network makes launchOrDownload fail at once: states holds only 2 and no
        // service is started.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        bind(app, base + "/app.apk");
        downloader.launchOrDownload();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(2), states);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
