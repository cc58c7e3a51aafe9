package com.belsalix.gameclientlib3;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.belsalix.GameClientLib3.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Lua's statrDownloadApk(url), from the progress dialog to the install through FileProvider.
 * Its own class: FileProvider keeps its roots in a static cache, and each Robolectric test has its own data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppUtilsTest {
    private AppBaseActivity mGame;
    private ShadowActivity mShadow;

    @Before
    public void startGame() {
        mGame = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        mShadow = shadowOf(mGame);
    }

    /**
     * Runs the main looper between 50 ms sleeps for up to 20 s. The download posts its progress to
     * the main thread, so it only shows after an idle. On timeout this returns quietly and the
     * next assertion fails.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void assertInstalls(File apk) {
        Intent install = mShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install must go through the app's fileprovider authority, under the cache root, at
        // K7GameDownload/apks/<name>.
        assertEquals("content://" + mGame.getPackageName() + ".fileprovider/cache/K7GameDownload/apks/" + apk.getName(),
                install.getData().toString());
    }

    @Test
    public void apkIsDownloadedWithProgressThenInstalledOnceInstallsAreAllowed() throws Exception {
        byte[] apk = new byte[4096];
        AtomicInteger hits = new AtomicInteger();
        CountDownLatch rest = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The second request holds its handler thread on the latch. A pooled executor lets the
        // third request run meanwhile.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            // Requests arrive in this order: 1 is game.apk, 2 is the first cut.apk, 3 is its
            // retry.
            if (hits.incrementAndGet() == 2) {
                // The second download stops after 1 KB, as if the game had been killed there.
                ex.getResponseBody().write(apk, 0, 1024);
                ex.getResponseBody().flush();
                try {
                    // Stalls the second request until finally releases it. This keeps the cut
                    // download at 1 KB of 4 KB.
                    rest.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                ex.getResponseBody().write(apk, 1024, apk.length - 1024);
            } else {
                ex.getResponseBody().write(apk);
            }
            ex.close();
        });
        server.start();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            AppHelper.statrDownloadApk(url);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            idleUntil(() -> !dialog.isShowing());
            // The 4096 bytes show as "4/4", so this counter is in KB.
            assertEquals("100%", ((TextView) dialog.findViewById(R.id.dp_textViewPercent)).getText().toString());
            assertEquals("4/4", ((TextView) dialog.findViewById(R.id.dp_textViewPrgress)).getText().toString());
            File file = new File(mGame.getCacheDir(), "K7GameDownload/apks/game.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

            // Installs are not allowed yet: asked, refused, sent to the settings, back still without: the toast.
            assertEquals(301, mShadow.getLastRequestedPermission().requestCode);
            // Delivers the refusal the way the system routes a permission result back into the
            // activity.
            mShadow.internalCallDispatchActivityResult("@android:requestPermissions:", 301, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, mShadow.getLastRequestedPermission().requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PERMISSION_DENIED}));
            Intent settings = mShadow.getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            mShadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertEquals("没有授予安装权限", ShadowToast.getTextOfLatestToast());
            // Only the second return from the settings, with installs now allowed, leads to the
            // install.
            shadowOf(mGame.getPackageManager()).setCanRequestPackageInstalls(true);
            mShadow.receiveResult(settings, Activity.RESULT_OK, null);
            assertInstalls(file);

            // Already downloaded: installed at once, nothing fetched.
            AppHelper.statrDownloadApk(url);
            assertInstalls(file);
            // There is still only one request, so the second start for game.apk used the file
            // already there.
            assertEquals(1, hits.get());

            // Cut off midway: the next start fetches it again, and only a whole file is installed.
            String cutUrl = url.replace("game.apk", "cut.apk");
            AppHelper.statrDownloadApk(cutUrl);
            Dialog cutOff = ShadowDialog.getLatestDialog();
            TextView percent = cutOff.findViewById(R.id.dp_textViewPercent);
            // 1024 of 4096 bytes is 25%, the point where the server stalls.
            idleUntil(() -> percent.getText().toString().equals("25%"));
            AppHelper.statrDownloadApk(cutUrl);
            Dialog again = ShadowDialog.getLatestDialog();
            // A new dialog shows that the second start began its own download rather than joining
            // the stalled one.
            assertNotSame(cutOff, again);
            idleUntil(() -> !again.isShowing());
            File cut = new File(mGame.getCacheDir(), "K7GameDownload/apks/cut.apk");
            // The retry is the third request and gets all 4096 bytes.
            assertArrayEquals(apk, Files.readAllBytes(cut.toPath()));
            assertInstalls(cut);
        } finally {
            // Frees the stalled handler so it can finish, even when an assertion failed.
            rest.countDown();
            // Waits until every dialog is closed, so the stalled first cut.apk download has ended
            // before the server stops.
            idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            server.stop(0);
        }
    }
}
