/*
 * Builds the app's dynamic launcher shortcuts from a JSON asset and reports each outcome to a
 * callback as a numeric code with a localized message. init stores the activity and callback. A
 * worker thread then reads shortcut/info.json, turns up to five entries into ShortcutInfo objects
 * through addShortcutInfo, and publishes the list with ShortcutManager. Shortcuts that open in-app
 * reopen the same activity with a ShortcutScheme extra. init and onNewIntent read that extra into
 * scheme and announce it with code 10006, and the host reads it with getShortcutScheme and resets
 * it with clearShortcutScheme. init must run first, because onNewIntent, addShortcutInfo and
 * updateShortcutList rely on the activity and callback it stores.
 */
package com.belsalix.toolkits;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shortcuts {
    /**
     * The single shared instance is created lazily by getInstance, so the fields below hold state
     * for every caller.
     */
    private static Shortcuts instance;
    private ActionCallback callback;
    private String scheme;
    private Activity mainActivity;

    ShortcutManager shortcutManager;
    /**
     * Holds the shortcuts built so far. addShortcutInfo appends here and setDynamicShortcuts
     * publishes the whole list, so entries accumulate across calls.
     */
    List<ShortcutInfo> infos = new ArrayList<>();

    public static Shortcuts getInstance() {
        if (instance == null) {
            instance = new Shortcuts();
        }
        return instance;
    }

    public void init(Activity activity, ActionCallback callback) {
        this.callback = callback;
        mainActivity = activity;

        // Parsing and icon decoding run on this worker thread, so every callback fired inside it
        // arrives off the calling thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Dynamic shortcuts need API 25 (N_MR1). Older systems get code 10003 and nothing
                // is built.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    callback.onActionResult(10003, mainActivity.getResources().getString(R.string.shortcuts_system_low_over));
                    return;
                }
                String content = JsonBuild.getJson(mainActivity, "shortcut/info.json");
                JSONObject jsonObject = new JSONObject();
                try {
                    if (content == null || content.isEmpty()) {
                        callback.onActionResult(10004, mainActivity.getResources().getString(R.string.shortcuts_info_file_read_wrong));
                        return;
                    }
                    jsonObject = JsonBuild.JsonToObject(content);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // If parsing threw, jsonObject is still the empty object created above, so a
                // malformed file is reported as empty (10005) rather than unreadable.
                if (jsonObject.length() <= 0) {
                    callback.onActionResult(10005, mainActivity.getResources().getString(R.string.shortcuts_info_file_empty));
                    return;
                }

                // 动态添加桌面快捷方式
                shortcutManager = mainActivity.getSystemService(ShortcutManager.class);
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("shortcuts");
                    // 只最多5个应用快捷方式
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Caps the list at five: with seven entries, indices 0 to 4 are added
                            // and 5 and 6 are skipped.
                            if (i >= 5) {
                                break;
                            }
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            ShortcutItemInfo info = new ShortcutItemInfo();
                            // Each key is required. A missing or mistyped one throws
                            // JSONException, which reports 10002 and skips publishing, though
                            // shortcuts added on earlier iterations stay in infos.
                            info.type = itemObject.getInt("type");
                            info.icon = getIcon(itemObject.getString("icon"));
                            info.rank = itemObject.getInt("rank");
                            info.title = itemObject.getString("title");
                            info.scheme = itemObject.getString("scheme");
                            info.shortLabel = itemObject.getString("short_label");
                            info.longLabel = itemObject.getString("long_label");
                            addShortcutInfo(info);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onActionResult(10002, mainActivity.getResources().getString(R.string.shortcuts_init_failed));
                    return;
                }
                // Runs only after the whole loop completes. Success is reported as 10001 even when
                // the shortcuts array was empty.
                shortcutManager.setDynamicShortcuts(infos);
                callback.onActionResult(10001, mainActivity.getResources().getString(R.string.shortcuts_init_succeed));
            }
        });
        thread.start();

        // 启动时查看是否有路由跳转
        scheme = mainActivity.getIntent().getStringExtra("ShortcutScheme");
        if (scheme != null && !scheme.isEmpty()) {
            callback.onActionResult(10006, mainActivity.getResources().getString(R.string.shortcuts_has_new_scheme));
        }
    }

    /**
     * Handles a relaunch of an already running activity. It replaces scheme with the new extra,
     * which is null when the intent carries none.
     */
    public void onNewIntent(Intent intent) {
        scheme = intent.getStringExtra("ShortcutScheme");
        if (scheme != null && !scheme.isEmpty()) {
            // 通知外部去路由跳转
            callback.onActionResult(10006, mainActivity.getResources().getString(R.string.shortcuts_has_new_scheme));
        }
    }

    public void addShortcutInfo(ShortcutItemInfo shortcutItemInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            callback.onActionResult(10003, mainActivity.getResources().getString(R.string.shortcuts_system_low_over));
            return;
        }
        Intent intent;
        // The type picks the intent: view shortcuts reopen this activity with the scheme, and web
        // shortcuts open scheme as a URI. Any other type reopens the activity with an empty
        // scheme, which init and onNewIntent ignore.
        if (shortcutItemInfo.type == ShortcutItemInfo.SHORTCUTS_TYPE_VIEW) {
            intent = getViewIntent(shortcutItemInfo.scheme);
        } else if (shortcutItemInfo.type == ShortcutItemInfo.SHORTCUTS_TYPE_WEB) {
            intent = getWebIntent(shortcutItemInfo.scheme);
        } else {
            intent = getViewIntent("");
        }
        // The title is the shortcut id, so two entries with the same title share an id.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(mainActivity, shortcutItemInfo.title)
                .setShortLabel(shortcutItemInfo.shortLabel)
                .setLongLabel(shortcutItemInfo.longLabel)
                .setRank(shortcutItemInfo.rank)
                .setIcon(shortcutItemInfo.icon)
                .setIntent(intent)
                .build();

        // Only queues the shortcut. It appears on the launcher after init's worker or
        // updateShortcutList calls setDynamicShortcuts.
        infos.add(shortcut);
        callback.onActionResult(10007, mainActivity.getResources().getString(R.string.shortcuts_add_succeed));
    }

    public void updateShortcutList() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            callback.onActionResult(10003, mainActivity.getResources().getString(R.string.shortcuts_system_low_over));
            return;
        }
        // shortcutManager is assigned only inside init's worker thread, so that step must have run
        // before this call.
        shortcutManager.setDynamicShortcuts(infos);
    }


    private Icon getIcon(String resourceName) {
        // Icon exists from API 23 (M); below that the shortcut gets a null icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        InputStream inputStream;
        try {
            // resourceName is a path inside the app's assets. If opening it throws IOException,
            // the icon is null.
            inputStream = mainActivity.getAssets().open(resourceName);
            Bitmap bitmap;
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } else {
                // Falls back to the bundled drawable when open yields no stream.
                bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.outline_apps_black_48);
            }
            return Icon.createWithBitmap(bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Intent getViewIntent(String targetScheme) {
        // Targets the host activity's own class, whose init or onNewIntent later reads the
        // ShortcutScheme extra.
        Intent intent = new Intent(mainActivity, mainActivity.getClass());
        intent.putExtra("ShortcutScheme", targetScheme);
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

    private Intent getWebIntent(String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
        return intent;
    }

    public String getShortcutScheme() {
        return scheme;
    }

    public void clearShortcutScheme() {
        // Sets an empty string rather than null, so getShortcutScheme returns "" after clearing
        // and callers that check for empty treat it as no route.
        scheme = "";
    }
}
