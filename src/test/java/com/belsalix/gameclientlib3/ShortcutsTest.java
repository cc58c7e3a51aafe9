package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launcher shortcuts from the start (ToolCenter) and from Lua's AppHelper calls. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    /**
     * Matches Lua log lines for the shortcuts opcode only and takes the digits after "code":.
     * Messages for other opcodes are skipped.
     */
    private static final Pattern CODE = Pattern.compile("\"opcode\":\"shortcuts\".*\"code\":(\\d+)");

    /** Shortcut codes Lua got so far, sorted: each arrives a second later from its own pool thread. */
    private static List<Integer> luaCodes(int atLeast) throws InterruptedException {
        List<Integer> codes = new ArrayList<>();
        // Polls at most 200 times at 50 ms, about ten seconds, then returns whatever was found. A
        // short list then fails the caller's assertEquals, which shows what did arrive.
        for (int i = 0; i < 200 && codes.size() < atLeast; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The log holds every message so far, so each pass rebuilds the list instead of
            // appending to it.
            codes.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
                Matcher m = CODE.matcher(item.msg);
                if (m.find()) {
                    codes.add(Integer.valueOf(m.group(1)));
                }
            }
        }
        // Sorted because the pool threads can report in any order.
        Collections.sort(codes);
        return codes;
    }

    private static List<String> ids(ShortcutManager manager) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo info : manager.getDynamicShortcuts()) {
            ids.add(info.getId());
        }
        // Sorted so the comparisons don't depend on the order the manager returns.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void startPublishesFile_viewShortcutBringsScheme_addAndUpdatePublishesOneMore() throws Exception {
        // Set first: a slow start can already idle the looper past the one-second delay.
        AppHelper.setNativeCallback(1);
        ActivityController<AppBaseActivity> controller = Robolectric.buildActivity(AppBaseActivity.class).setup();
        // Later lists still hold these three, since luaCodes counts every shortcuts message logged
        // since start.
        assertEquals(Arrays.asList(10001, 10007, 10007), luaCodes(3));
        ShortcutManager manager = controller.get().getSystemService(ShortcutManager.class);
        assertEquals(Arrays.asList("news", "play"), ids(manager));

        for (ShortcutInfo info : manager.getDynamicShortcuts()) {
            if (info.getId().equals("play")) {
                // Handing the play shortcut's own intent to the running activity brings 10006 and
                // sets the scheme read below.
                controller.newIntent(info.getIntent());
            }
        }
        assertEquals(Arrays.asList(10001, 10006, 10007, 10007), luaCodes(4));
        assertEquals("game://room/quick", AppHelper.getShortcutScheme());

        AppHelper.addShortcutInfo("{\"type\":2,\"title\":\"shop\",\"shortLabel\":\"Shop\",\"longLabel\":\"Game shop\","
                + "\"rank\":3,\"scheme\":\"http://127.0.0.1:18080/shop\",\"icon\":\"shortcut/web.png\"}");
        AppHelper.updateShortcutList();
        assertEquals(Arrays.asList("news", "play", "shop"), ids(manager));
        // The add plus the update brings one more 10007.
        assertEquals(Arrays.asList(10001, 10006, 10007, 10007, 10007), luaCodes(5));

        // An icon that only the downloaded remote assets hold.
        File remote = new File(controller.get().getFilesDir(), "RemoteAssets/shortcut/bonus.png");
        // Files.copy needs the parent folders and throws if the target already exists.
        remote.getParentFile().mkdirs();
        Files.copy(controller.get().getAssets().open("shortcut/play.png"), remote.toPath());
        // The icon is named without a folder; the check below expects it to be found under
        // RemoteAssets/shortcut.
        AppHelper.addShortcutInfo("{\"type\":1,\"title\":\"bonus\",\"shortLabel\":\"Bonus\",\"longLabel\":\"Daily bonus\","
                + "\"rank\":4,\"scheme\":\"game://bonus\",\"icon\":\"bonus.png\"}");
        AppHelper.updateShortcutList();
        // The icon is only checked if bonus is listed; the assertion after the loop makes sure it
        // is.
        for (ShortcutInfo info : manager.getDynamicShortcuts()) {
            if (info.getId().equals("bonus")) {
                assertNotNull(info.getIcon());
            }
        }
        assertEquals(Arrays.asList("bonus", "news", "play", "shop"), ids(manager));
    }
}
