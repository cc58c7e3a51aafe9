package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.belsalix.xsdk.PluginListener;
import com.brirenex.kms.core.ActivityListener;
import com.brirenex.kms.core.CoreWrapper;
import com.belsalix.xsdk.PluginWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** What Lua asks of AppHelper, with the launcher activity built from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private static AppBaseActivity start() {
        return Robolectric.buildActivity(AppBaseActivity.class).setup().get();
    }

    /** What reached Lua after the GL thread ran, without the shortcut results that arrive from a timer. */
    private static String lua() {
        // Idles first so that work posted to the main thread has reached Lua before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            // Shortcut results come from a timer and may or may not be logged yet, so they are
            // left out.
            sb.append(item.msg.contains("\"shortcuts\"") ? "" : item.msg + "\n");
        }
        return sb.toString();
    }

    private static <T> T record(Class<T> type, String who, List<String> calls) {
        // The proxy records each call as "who.method" and returns null, which fits interfaces
        // whose methods are all void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, m, a) -> {
                    calls.add(who + "." + m.getName());
                    return null;
                }));
    }

    @Test
    public void schemeAndLifecycle() {
        ActivityController<AppBaseActivity> c = Robolectric.buildActivity(AppBaseActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://room?id=1"))).setup();
        assertEquals("game://room?id=1", AppHelper.getSchemeInfo());
        List<String> calls = new ArrayList<>();
        PluginWrapper.addListener(record(PluginListener.class, "p", calls));
        CoreWrapper.addListener(record(ActivityListener.class, "k", calls));

        // The new scheme intent must update the scheme and tell Lua.
        c.pause().stop().restart().resume().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://club?id=2")));
        assertEquals("game://club?id=2", AppHelper.getSchemeInfo());
        assertEquals("nativeNewScheme\n", lua());
        c.pause().stop().destroy();
        // For each event the xsdk listener runs before the KMS one.
        assertEquals("[p.onPause, k.onPause, p.onStop, k.onStop, p.onRestart, k.onRestart, p.onResume, k.onResume,"
                + " p.onNewIntent, k.onNewIntent, p.onPause, k.onPause, p.onStop, k.onStop, p.onDestroy, k.onDestroy]",
                calls.toString());
    }

    @Test
    public void receiversHandleOnlyTheirAction() {
        AppBaseActivity activity = start();
        AppHelper.setNativeCallback(3);
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 40));
        assertEquals("", lua());
        assertEquals(75, AppHelper.getBatteryLevel());

        // With no active network, connected reads false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals("3 {\"opcode\":\"network\",\"data\":{\"connected\":false}}\n", lua());
        // A connectivity broadcast leaves the battery level alone.
        assertEquals(75, AppHelper.getBatteryLevel());
    }

    @Test
    public void channelFromPackageFileThenManifestThenDefault() throws Exception {
        AppBaseActivity activity = start();
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/AppChannel"));
            // Only the first line of AppChannel counts.
            zip.write("xiaomi\nignored".getBytes("UTF-8"));
            // An empty AppSpm entry, for which "a1.huawei" is expected below.
            zip.putNextEntry(new ZipEntry("META-INF/AppSpm"));
        }
        // Makes AppHelper read the temporary zip as the package file.
        activity.getApplicationInfo().sourceDir = apk.getPath();
        // Removes APP_UMENG_CHANNEL from the manifest metadata for the checks below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("APP_UMENG_CHANNEL");

        assertEquals("xiaomi", AppHelper.getAppChannel());
        assertEquals("a1.huawei", AppHelper.getAppSpm());
        assertEquals("release", AppHelper.getUmengChannel());
        assertEquals("huawei", AppHelper.getMetaValue("APP_CHANNEL"));
        assertEquals("", AppHelper.getMetaInfo("AppUmengChannel"));
    }

    @Test
    public void deviceInfo() throws Exception {
        AppBaseActivity activity = start();
        ShadowBuild.setModel("P40");
        ShadowBuild.setBrand("HUAWEI");
        // The JSON lists brand before model.
        assertTrue(AppHelper.getDeviceInfo().contains("\"brand\":\"HUAWEI\",\"model\":\"P40\""));
        assertEquals("P40", AppHelper.getDeviceName());
        // The device id needs READ_PHONE_STATE granted first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((android.telephony.TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86001");
        assertEquals("86001", AppHelper.getDeviceId());
        // The value is stable across calls.
        assertEquals(AppHelper.getUtdid(), AppHelper.getUtdid());
        // Six lower-case hex pairs joined by colons.
        assertTrue(AppHelper.getMacAddress().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        String mac2 = AppHelper.getMacAddress2();
        // May be null, empty, or upper-case hex pairs.
        assertTrue(mac2 == null || mac2.matches("([0-9A-F]{2}(:[0-9A-F]{2})*)?"));
        assertTrue(AppHelper.readSysProperty());
        assertEquals("ver=1&x=0&y=0", AppHelper.getSafeOffset());
        // 0 when no location is known.
        assertEquals(0.0f, AppHelper.getLatitude(), 0f);
    }

    @Test
    public void clipboard() {
        start();
        // An empty clipboard reads as "", not null.
        assertEquals("", AppHelper.getStringFromClipboard());
        assertTrue(AppHelper.copyToClipboard("room 2"));
        assertEquals("room 2", AppHelper.getStringFromClipboard());
    }

    @Test
    public void installedAppIsStarted() throws Exception {
        AppBaseActivity activity = start();
        ComponentName main = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // An app that is not installed gives false, and nothing is started.
        assertFalse(AppHelper.isInstallApp("com.not.installed"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An installed app gives true, and its launcher activity is started.
        assertTrue(AppHelper.isInstallApp("com.other.game"));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void nativeCallbackNeedsAnId() {
        start();
        // Id 0 means no callback, so nothing reaches Lua.
        AppHelper.setNativeCallback(0);
        AppHelper.doNativeCallback("{}");
        assertEquals("", lua());
        AppHelper.setNativeCallback(7);
        AppHelper.doNativeCallback("{\"opcode\":\"x\"}");
        // Delivery is posted, not immediate: nothing is logged until the looper runs.
        assertFalse(ShadowLog.getLogsForTag("Lua").toString().contains("opcode\":\"x"));
        // Each Lua line is the id, a space, then the JSON.
        assertEquals("7 {\"opcode\":\"x\"}\n", lua());
    }

    @Test
    public void phoneStatePermissionAskedOnce() {
        AppBaseActivity activity = start();
        AppHelper.setNativeCallback(2);
        // Without asking, the answer is true and no request is made.
        assertTrue(AppHelper.checkPhoneStatePermiss(false));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The first ask requests the permission and answers false.
        assertFalse(AppHelper.checkPhoneStatePermiss(true));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.READ_PHONE_STATE + "]", java.util.Arrays.toString(asked.requestedPermissions));

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial clears the first-time flag and tells Lua, with scene "login".
        assertFalse(activity.getSharedPreferences("GameClient", Context.MODE_PRIVATE).getBoolean("IsFirstPermiss", true));
        assertEquals("2 {\"opcode\":\"permissions\",\"data\":{\"scene\":\"login\"}}\n", lua());
        // Once the first request is done, asking again answers true.
        assertTrue(AppHelper.checkPhoneStatePermiss(true));
    }

    @Test
    public void forceCloseEndsTheProcess() throws Exception {
        // forceClose runs in a JVM of its own, so ending that process leaves this test run alive.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), AppHelperTest.class.getName()).inheritIO().start();
        try {
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            // Exit code 0 shows forceClose ended the process before main reached System.exit(3).
            assertEquals(0, p.exitValue());
        } finally {
            p.destroyForcibly();
        }
    }

    /** Run by forceCloseEndsTheProcess in a JVM of its own. */
    public static void main(String[] args) {
        AppHelper.forceClose();
        // If forceClose returns, exit code 3 fails forceCloseEndsTheProcess.
        System.exit(3);
    }
}
