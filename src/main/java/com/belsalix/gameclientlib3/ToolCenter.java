/*
 * A process-wide singleton that connects the Shortcuts toolkit to the native game side. init must
 * be called first: it stores the activity that getIcon later uses for assets and the files
 * directory, and it registers the callback that reports shortcut results. Every other public
 * method forwards to Shortcuts only on API 25 (N_MR1) and up; on older devices it does nothing,
 * and getShortcutScheme returns "". addShortcutInfo turns a JSON message into a ShortcutItemInfo
 * before handing it over.
 */
package com.belsalix.gameclientlib3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.belsalix.toolkits.ActionCallback;
import com.belsalix.toolkits.ShortcutItemInfo;
import com.belsalix.toolkits.Shortcuts;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolCenter {
    private  Activity _mainActivity;
    private static ToolCenter _instance;
    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static ToolCenter  getInstance()
    {
        if (_instance == null)
        {
            _instance = new ToolCenter();
        }
        return _instance;
    }
    /**
     * Stores the activity before registering shortcuts, because later icon loading reads assets
     * and files through it.
     */
    public void init(Activity activity)
    {
        _mainActivity = activity;
        initShortcuts(activity);
    }
    private void initShortcuts(Activity activity)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            // Each result is wrapped as {"opcode":"shortcuts","data":{"code":c,"msg":m}} and
            // delivered to AppHelper.doNativeCallback one second later on a pool thread, not on
            // the caller's thread.
            Shortcuts.getInstance().init(activity,new ActionCallback() {
                @Override
                public void onActionResult(final int code,final String msg) {
                    // Each result callback creates its own pool, shut down once its one task has run.
                    ScheduledExecutorService schedule=Executors.newScheduledThreadPool(10);
                    //延迟1秒开启一线程
                    schedule.schedule(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject = jsonObject.put("opcode","shortcuts");
                                JSONObject data = new JSONObject();
                                data.put("code",code);
                                data.put("msg",msg);
                                jsonObject = jsonObject.put("data",data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AppHelper.doNativeCallback(jsonObject.toString());
                        }
                    },1, TimeUnit.SECONDS);
                    // Calling shutdown right after scheduling does not cancel the delayed task. By
                    // default, ScheduledThreadPoolExecutor still runs delayed tasks that are
                    // already queued, and the pool ends once that task finishes.
                    schedule.shutdown();
                }
            });
        }
    }
    public String getShortcutScheme()
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            return Shortcuts.getInstance().getShortcutScheme();
        }
        return "";
    }
    public void updateShortcutList()
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            Shortcuts.getInstance().updateShortcutList();
        }
    }
    public void clearShortcutScheme()
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            Shortcuts.getInstance().clearShortcutScheme();
        }
    }
    /**
     * The JSON must have the int keys type and rank and the string keys title, shortLabel,
     * longLabel, scheme and icon. For example:
     * {"type":1,"title":"t","shortLabel":"s","longLabel":"l","rank":0,"scheme":"x","icon":"a.png"}.
     * A missing key or a wrong type throws JSONException, which is printed, and the shortcut is
     * not added.
     */
    public void addShortcutInfo(String jsonMsg)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            ShortcutItemInfo shortcutItemInfo = new ShortcutItemInfo();
            try {
                JSONObject msgJson = new JSONObject(jsonMsg);
                shortcutItemInfo.type = msgJson.getInt("type");
                shortcutItemInfo.title = msgJson.getString("title");
                shortcutItemInfo.shortLabel = msgJson.getString("shortLabel");
                shortcutItemInfo.longLabel = msgJson.getString("longLabel");
                shortcutItemInfo.rank = msgJson.getInt("rank");
                shortcutItemInfo.scheme = msgJson.getString("scheme");
                // The icon value is a file name that getIcon resolves. The resulting Icon can be
                // null.
                shortcutItemInfo.icon = getIcon(msgJson.getString("icon"));
                Shortcuts.getInstance().addShortcutInfo(shortcutItemInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads the icon from the assets, else from the downloaded RemoteAssets/shortcut folder under
     * getFilesDir. Returns null below API 23.
     */
    private Icon getIcon(String iconName)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            try {
                InputStream inputStream = null;
                try {
                    // A failed open leaves inputStream null, and that null is what sends the code
                    // to the files-directory path.
                    inputStream = _mainActivity.getAssets().open(iconName);
                } catch (IOException e) {
                    // Not packaged: the remote file is tried below.
                }
                Bitmap bitmap = null;
                if (inputStream != null)
                {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    // close can throw IOException. The outer catch then returns null even though
                    // the bitmap decoded.
                    inputStream.close();
                }
                else
                {
                    // Example: iconName "a.png" resolves to
                    // <filesDir>/RemoteAssets/shortcut/a.png.
                    String strFilePath=_mainActivity.getFilesDir().getPath()+"/RemoteAssets/shortcut/"+iconName;
                    bitmap = BitmapFactory.decodeFile(strFilePath);
                }
                return Icon.createWithBitmap(bitmap);
            } catch (IOException e) {
            }
        }
        return null;
    }
    public void onNewIntent(Intent intent)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            Shortcuts.getInstance().onNewIntent(intent);
        }
    }
}
