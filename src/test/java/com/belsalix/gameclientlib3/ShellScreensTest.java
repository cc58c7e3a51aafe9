package com.belsalix.gameclientlib3;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belsalix.GameClientLib3.R;
import com.belsalix.module.paymentcomponent.SelectPaymentActivity;
import com.belsalix.webviewactivity.WebViewActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The shell's screens and dialogs, each from Lua's AppHelper call to what reaches Lua or Android. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    private AppBaseActivity mGame;
    private ShadowActivity mShadow;

    @Before
    public void startGame() {
        mGame = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        mShadow = shadowOf(mGame);
        // Callback 1 must be set before any AppHelper call whose answer a test looks for under the
        // "Lua" tag.
        AppHelper.setNativeCallback(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean luaGot(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            // Only a whole-message match counts.
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    /**
     * Same as idleUntil in DownloadAppUtilsTest, but with 20 ms sleeps. On timeout it returns
     * without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Android's answer to the last permission request, delivered as the system delivers it. */
    private void answerPermissions(int requestCode, int result) {
        ShadowActivity.PermissionsRequest request = mShadow.getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        // Every permission in the request gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Activity routes a result under this key into its permission-result callback, as the
        // system does.
        mShadow.internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void pickedFaceGoesThroughCropAndReachesLua() throws Exception {
        AppHelper.uploadFace();
        // 302 is the camera and album request. A refusal gives only the toast, and no chooser
        // appears.
        answerPermissions(302, PERMISSION_DENIED);
        assertEquals("没有授予相机/相册权限", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppHelper.uploadFace();
        answerPermissions(302, PERMISSION_GRANTED);
        // Item 0 of the chooser is the album, as the ACTION_PICK below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = mShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        // The picked URI serves a 64×64 PNG so the crop screen has an image it can decode.
        shadowOf(mGame.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image.toByteArray()));
        mShadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = mShadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen loads behind a progress dialog, so done is pressed only once that dialog
        // is hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(cropper::isFinishing);
        // Hands the cropper's own result code and intent back to the game as the system would.
        mShadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File face = new File(mGame.getFilesDir(), "photoZoom.png");
        // The crop ends up in files/photoZoom.png, and its path reaches Lua.
        assertTrue(face.length() > 0);
        assertTrue(luaGot("nativeUploadFace " + face.getPath()));
    }

    /** Android's MediaStore decodes the file it adds; Robolectric's SDK 35 cannot decode a file, so decode it as Android 9 did. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreDecodingFiles {
        /**
         * Decodes the file into a bitmap and then uses the bitmap form of insertImage.
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(path), name, description);
        }
    }

    @Test
    @Config(shadows = MediaStoreDecodingFiles.class)
    public void screenshotIsCopiedIntoTheCameraFolderAndAnnounced() throws Exception {
        File shot = new File(mGame.getFilesDir(), "shot.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", shot);
        byte[] bytes = Files.readAllBytes(shot.toPath());
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs(); // the device's camera folder
        AppHelper.captureScreen(shot.getPath());
        // 303 is the request for storage access when saving a screenshot.
        answerPermissions(303, PERMISSION_GRANTED);

        File saved = new File(camera, "saveBelsalix.jpg");
        // The shot is copied byte for byte under the fixed name saveBelsalix.jpg, even though it
        // is a PNG.
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement added = shadowOf(mGame.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, added.getUri());
        // It is also added to MediaStore with the display name "k7saveiamge".
        assertEquals("k7saveiamge", added.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // A media scan of the copied file is announced as well.
        Intent scan = shadowOf(mGame.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals("截图成功保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsOffShowTheTipWhoseButtonOpensTheSettings() {
        NotificationManager manager = mGame.getSystemService(NotificationManager.class);
        // With notifications on, the check shows only the toast and no dialog.
        shadowOf(manager).setNotificationsEnabled(true);
        AppHelper.checkNotificationState();
        assertEquals("已开启通知权限", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(manager).setNotificationsEnabled(false);
        AppHelper.tryRequestNotificationPermission();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.nt_goButton).performClick();
        Intent settings = mShadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(mGame.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The button also closes the tip. The toast count stays at 1, so the tip path showed no
        // toast of its own.
        assertFalse(tip.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());

        // For this channel the check shows no new dialog. sAppChannel is static, so it is reset
        // right after the call.
        AppHelper.sAppChannel = "baidu";
        AppHelper.checkNotificationState();
        AppHelper.sAppChannel = null;
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    private void assertMarket(String store, String game) {
        Intent intent = mShadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + game, intent.getDataString());
        assertEquals(store, intent.getPackage());
    }

    @Test
    public void marketOpensTheStoreOfTheTypeOrOfTheDeviceBrand() {
        // The type picks the store. An empty game id means the game's own package.
        AppHelper.startMarket("Xiaomi", "");
        assertMarket("com.xiaomi.market", mGame.getPackageName());
        // With an empty type, the device brand picks the store.
        ShadowBuild.setBrand("Meizu");
        AppHelper.startMarket("", "com.other.game");
        assertMarket("com.meizu.mstore", "com.other.game");
        ShadowBuild.setBrand("Nokia");
        AppHelper.startMarket("", "com.other.game");
        // A brand with no known store starts nothing.
        assertNull(mShadow.getNextStartedActivity());
    }

    private WebViewActivity openWebView(String url) {
        AppHelper.openWebView(url);
        return Robolectric.buildActivity(WebViewActivity.class, mShadow.getNextStartedActivity()).setup().get();
    }

    private static WebView webViewOf(Activity activity) {
        // The activity's WebView is the first child of its content view.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void webViewShowsTheUrlAndClosingHandsItsUrlToLua() {
        WebViewActivity web = openWebView("https://127.0.0.1/notice");
        assertEquals("https://127.0.0.1/notice", shadowOf(webViewOf(web)).getLastLoadedUrl());
        web.finish();
        idle();
        // Closing hands the page's URL to Lua and starts no other activity.
        assertTrue(luaGot("nativeActivityCallback https://127.0.0.1/notice"));
        assertNull(mShadow.getNextStartedActivity());
    }

    @Test
    public void paymentLinkOpensTheChooserWhoseChoiceReachesLua() {
        WebViewActivity web = openWebView("https://127.0.0.1/shop");
        WebView view = webViewOf(web);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://127.0.0.1/next"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "gamepay://pay?order=7"));
        SelectPaymentActivity chooser =
                Robolectric.buildActivity(SelectPaymentActivity.class, mShadow.getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.btn_wxpay).performClick();
        idle();
        assertTrue(chooser.isFinishing());
        // The choice is appended to the link as payment=wxpay, and the game activity is brought
        // back.
        assertTrue(luaGot("nativeActivityCallback gamepay://pay?order=7&payment=wxpay"));
        assertEquals(AppBaseActivity.class.getName(), mShadow.getNextStartedActivity().getComponent().getClassName());

        // Started with no link, the chooser's close button only finishes it.
        SelectPaymentActivity again = Robolectric.buildActivity(SelectPaymentActivity.class).setup().get();
        again.findViewById(R.id.close_btn).performClick();
        assertTrue(again.isFinishing());
    }
}
