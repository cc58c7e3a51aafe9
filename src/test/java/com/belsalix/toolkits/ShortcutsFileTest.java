package com.belsalix.toolkits;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What Shortcuts reports for other contents of "shortcut/info.json". */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsFileTest {
    /** An activity whose assets come from a test-made asset-only apk. */
    public static class AssetsActivity extends Activity {
        /**
         * Set after the activity is built and before init; getAssets returns null until then.
         */
        AssetManager mAssets;

        @Override
        public AssetManager getAssets() {
            return mAssets;
        }
    }

    private static int codeFor(String infoJson) throws Exception {
        // The apk is a plain zip. Asset paths sit under "assets/" inside it.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/shortcut/info.json"));
            zip.write(infoJson.getBytes("UTF-8"));
        }
        AssetsActivity activity = Robolectric.buildActivity(AssetsActivity.class).get();
        // A fresh manager holding only the test apk, so the only info.json read is the one written
        // above.
        activity.mAssets = new AssetManager();
        activity.mAssets.addAssetPath(apk.getPath());
        LinkedBlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        // The queue carries the first reported code back to the test thread.
        Shortcuts.getInstance().init(activity, (code, msg) -> codes.add(code));
        // poll gives null after ten seconds, and unboxing that into int throws
        // NullPointerException.
        return codes.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void emptyOrNotJsonFile() throws Exception {
        assertEquals(10004, codeFor(""));
        // Valid but empty JSON and text that isn't JSON both give 10005; only an empty file gives
        // 10004.
        assertEquals(10005, codeFor("{}"));
        assertEquals(10005, codeFor("shortcuts"));
    }

    @Test
    public void itemMissingAFieldGives10002() throws Exception {
        assertEquals(10002, codeFor("{\"shortcuts\":[{\"type\":1,\"icon\":\"shortcut/play.png\",\"rank\":1,"
                + "\"title\":\"play\",\"scheme\":\"game://room/quick\",\"short_label\":\"Play\"}]}"));
    }
}
