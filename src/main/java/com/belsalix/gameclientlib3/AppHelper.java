/*
 * Exposes static entry points for Lua through the Cocos2d-x bridge. Most of them cast the current
 * Cocos2dxActivity context to AppBaseActivity and delegate to it, and the rest delegate to the
 * ToolCenter, MarketUtils and CrashUtil singletons. The three channel values are resolved once and
 * then cached in static fields. Each is looked up first in a one-line file under META-INF in the
 * installed APK, then in manifest meta-data, then set to a default. Device queries read Build,
 * telephony, network interfaces or WifiManager. Lua callbacks work in two steps: setNativeCallback
 * stores a function id, and doNativeCallback later invokes that id on the GL thread.
 */
package com.belsalix.gameclientlib3;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 提供给Lua调用的JAVA接口（经跨平台处理） 
 */
public class AppHelper {

	private static final String TAG = AppHelper.class.getSimpleName();

	/**
	 * Caches for the channel getters. Null means not resolved yet; once any value is stored,
	 * including a default, later calls return it without reading the APK again.
	 */
	protected static String sAppUmengChannel = null;
	protected static String sAppChannel = null;
	protected static String sAppSpm = null;

	//lua回调的函数id
	protected static int iNativeCallbackFunId = -1;

	/**
	 * 获取App的meta值
	 */
	public static String getMetaValue(String key) {
		Context context = Cocos2dxActivity.getContext();
        String msg = "";
        try {
            // Returns "" when the key is absent or the package lookup fails. Any meta-data value
            // is converted with toString, so a numeric entry comes back as its text form.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData.containsKey(key)) {
            	msg =  appInfo.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
	}

	/**
	 * 获取自定义读取META-INF内容
	 */
	public static String getMetaInfo(String filename) {
		// A null or empty name returns "" without opening the APK.
		if (filename == null || filename.equals(""))
			return "";

		Context context = Cocos2dxActivity.getContext();
		String content = "";

		// sourceDir is the installed APK file, which is opened as a zip so its META-INF entries
		// can be searched.
		String sourceDir = context.getApplicationInfo().sourceDir;
		String entryName = "META-INF/" + filename;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// Names are compared case-insensitively. Entries whose size is 0 or unknown (-1)
				// are skipped and the search continues, so only a non-empty match ends the loop.
				if (entry.getName().equalsIgnoreCase(entryName)) {
					if (entry.getSize() > 0) {
						BufferedReader bf = new BufferedReader(
								new InputStreamReader(
										zipfile.getInputStream(entry)));
						// Only the first line of the entry is kept, without its line terminator.
						content = bf.readLine();
						bf.close();
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The zip is closed whether the search matched, missed or threw.
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return content;
	}

	/**
	 * 获取友盟统计渠道号
	 */
	public static String getUmengChannel() {
		
		if(sAppUmengChannel != null)
			return sAppUmengChannel;
		
		// Lookup order is the META-INF file, then the manifest key, then "release". For example,
		// with no file and no key, both lookups give "" and the channel becomes "release".
		sAppUmengChannel = getMetaInfo("AppUmengChannel");
		if(sAppUmengChannel == null || sAppUmengChannel.equals(""))
			sAppUmengChannel = getMetaValue("APP_UMENG_CHANNEL");

		if(sAppUmengChannel == null || sAppUmengChannel.equals(""))
			sAppUmengChannel = "release";
		
        Log.i(TAG, "AppUmengChannel: " + sAppUmengChannel);
        
        return sAppUmengChannel;
	}

	/**
	 * 获取APP分发渠道号
	 */
	public static String getAppChannel() {
		
		if(sAppChannel != null)
			return sAppChannel;
		
		// Same three-step lookup as getUmengChannel, with its own file name and meta-data key.
		sAppChannel = getMetaInfo("AppChannel");
		if(sAppChannel == null || sAppChannel.equals(""))
			sAppChannel = getMetaValue("APP_CHANNEL");

		if(sAppChannel == null || sAppChannel.equals(""))
			sAppChannel = "release";
		
		Log.i(TAG, "AppChannel: " + sAppChannel);
		
		return sAppChannel;
	}

    /**
     * 获取手机电池
     */
    public static int getBatteryLevel() {
        // This method and the other delegating ones require the current context to be an
        // AppBaseActivity; otherwise the cast throws.
        return ((AppBaseActivity)Cocos2dxActivity.getContext()).getBattayLevel();
    }

    /**
     * 获取scheme信息
     */
    public static String getSchemeInfo() {
        return ((AppBaseActivity)Cocos2dxActivity.getContext()).getUrlSchemeInfo();
    }

    /**
     * 判断是否安装有指定的APP
     */
    public static boolean isInstallApp(String packageName) {
    	return ((AppBaseActivity)Cocos2dxActivity.getContext()).isAppInstall(Cocos2dxActivity.getContext(), packageName);
    }

    /**
     * 将文本拷贝到剪切板
     */
	public static boolean copyToClipboard(String text) {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).copyToClipboard(Cocos2dxActivity.getContext(), text);
	}

	/**
	 * 从剪切板获取文本
	 */
	public static String getStringFromClipboard() {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).getStringFromClipboard(Cocos2dxActivity.getContext());
	}

    /**
     * 获取设备ID,由阿里提供
     */
    public static String getUtdid(){
        return UTDevice.getUtdid(Cocos2dxActivity.getContext());
    }

    /**
     * 获取设备id (唯一id)
     */
    public static String getDeviceId() {
        // Returns "" when there is no context or no telephony service. Any exception thrown by the
        // lookup is swallowed and also leaves "".
        String deviceId = "";
        Context context = Cocos2dxActivity.getContext();

        if (context != null) {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                if (telephonyManager != null)
                    deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
            }
        }

        return deviceId;
    }

    //获取设备Build模型
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 获取 mac 地址
     */
    private static String getNewMac(boolean filter) {

        try {
            // Returns the address of the first interface that has a hardware address. With filter
            // set, only an interface named wlan0 is considered and hex digits are lower case;
            // without it, any interface qualifies and digits are upper case.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // 过滤时只取wlan0对应的mac
                if(filter){
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    if(filter){
                        // Each byte prints as two hex digits; a negative byte formats as its
                        // unsigned value, so 0xB1 prints as "b1", not a signed number.
                        res1.append(String.format("%02x:", b));
                    }else{
                        res1.append(String.format("%02X:", b));
                    }
                }

                if (res1.length() > 0) {
                    // Removes the trailing colon left by the loop, so {0x0A, 0xB1} becomes
                    // "0a:b1".
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface qualifies or an exception occurred.
        return null;
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        String macAddress= null;
        Context context = Cocos2dxActivity.getContext();
        //6.0版本之后是通过网卡名字过滤出 mac
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later the address comes from the wlan0 interface. Older versions ask
            // WifiManager, but only if ACCESS_WIFI_STATE is granted.
            macAddress=getNewMac(true);
        }
        // 6.0以下通过WifiManager获取mac
        else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
            } else {
                macAddress = "";
            }
        }
        //获取不到mac地址时返回默认的mac地址
        if (macAddress == null || "".equals(macAddress))
            macAddress = "02:00:00:00:00:00";
        // A null or empty result has already been replaced by the fixed default string, so this
        // method never returns null or "".
        return macAddress;
    }

    /**
     * Unlike getMacAddress, this does not filter by interface name, uses upper-case digits,
     * applies no default and may return null.
     */
    public static String getMacAddress2() {
        return getNewMac(false);
    }

    public static boolean checkPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Checks whether the permission is granted to this app's own package.
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取app渠道信息
     */
	public static String getAppSpm() {
		
		if(sAppSpm != null)
			return sAppSpm;
		
		// Uses the same lookup order as the other channel getters, but the fallback is "" instead
		// of "release". Because "" is non-null, it is cached as well.
		sAppSpm = getMetaInfo("AppSpm");
		if(sAppSpm == null || sAppSpm.equals(""))
			sAppSpm = getMetaValue("APP_SPM");
		
		if(sAppSpm == null || sAppSpm.equals(""))
			sAppSpm = "";
		
        Log.i(TAG, "AppSpm: " + sAppSpm);
        
        return sAppSpm;
	}

	/**
	 * 获取当前位置的纬度
	 */
	public static float getLatitude() {
		// The activity's double value is narrowed to float for the bridge.
		return (float)((AppBaseActivity)Cocos2dxActivity.getContext()).getLatitude();
	}

	/**
	 * 获取当前位置的经度
	 */
	public static float getLongitude() {
		return (float)((AppBaseActivity)Cocos2dxActivity.getContext()).getLongitude();
	}


	public static boolean statrDownloadApk(String downloadUrl){
		((AppBaseActivity)Cocos2dxActivity.getContext())
				.StartDownloadApk(Cocos2dxActivity.getContext(),downloadUrl);
		// Always returns true; whether the download succeeds is not reported here.
		return true;
	}

	/**
	 * 上传自定义头像
	 */
	public static String uploadFace() {
		AppBaseActivity.uploadCustomFace();
		// The upload runs in a static AppBaseActivity method; the empty return value carries no
		// result.
		return "";
	}
	/**
	 * 	获取设备系统信息
	 */
	public static boolean readSysProperty() {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).readSysProperty(Cocos2dxActivity.getContext());
	}

	/**
	 * 	开启内部webView
	 */
	public static boolean openWebView(String url) {
		((AppBaseActivity)Cocos2dxActivity.getContext()).openWebView(Cocos2dxActivity.getContext(),url);
		return true;
	}

	/**
	 * 	截屏
	 */
	public static boolean captureScreen(String fileDir) {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).captureScreen(Cocos2dxActivity.getContext(), fileDir);
	}

	/**
	 * 检查推送开关情况
	 */
	public static void checkNotificationState() {
		((AppBaseActivity)Cocos2dxActivity.getContext()).checkNotificationState();
	}

	/**
	 * 获取刘海屏信息
	 */
	public static String getSafeOffset() {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).getSafeOffset();
	}

	/**
	 * 强制退出APP
	 */
	public static void forceClose() {
		// Ends the whole process immediately with status 0.
		System.exit(0);
	}

	/**
	 * 尝试请求推送权限
	 */
	public static void tryRequestNotificationPermission() {
		((AppBaseActivity)Cocos2dxActivity.getContext()).tryRequestNotificationPermission();
	}


	/**
	 * 启动应用商城到指定游戏
	 */
	public static boolean startMarket(String type, String game) {
		String channel = "";
		// The type is matched case-insensitively against four store names. A match sets an
		// upper-case channel, so a type of any case matching one of them yields its upper-case
		// form. Any other type leaves the channel empty and takes the plain startMarket path.
		switch (type.toLowerCase()) {
			case "huawei":
				channel = "HUAWEI";
				break;
			case "xiaomi":
				channel = "XIAOMI";
				break;
			case "oppo":
				channel = "OPPO";
				break;
			case "vivo":
				channel = "VIVO";
				break;
		}
		Context context = Cocos2dxActivity.getContext();
		if (game.isEmpty()) {
			// An empty game name means the store opens this app's own package.
			game = ((AppBaseActivity)context).getPackageName();
		}
		if (channel.isEmpty()) {
			MarketUtils.getTools().startMarket(context, game);
		} else {
			MarketUtils.getTools().startMarketWithChannel(context, game, channel);
		}
		return true;
	}

	public static String getShortcutScheme() {
		return ToolCenter.getInstance().getShortcutScheme();
	}

	public static void clearShortcutScheme() {
		ToolCenter.getInstance().clearShortcutScheme();
	}

	public static void addShortcutInfo(String jsonStr) {
		ToolCenter.getInstance().addShortcutInfo(jsonStr);
	}

	public static void updateShortcutList() {
		ToolCenter.getInstance().updateShortcutList();
	}

	public static String getDeviceInfo() {
		// Builds a flat JSON object of Build fields. "sdk_init" holds SDK_INT as a number, and the
		// others hold strings.
		JSONObject postData = new JSONObject();
		try {
			postData.put("brand", Build.BRAND);
			postData.put("model", Build.MODEL);
			postData.put("osversion", Build.VERSION.RELEASE);
			postData.put("sdk_init", Build.VERSION.SDK_INT);
			postData.put("device", Build.DEVICE);
			postData.put("manufacturer", Build.MANUFACTURER);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("deviceInfo", postData.toString());
		return  postData.toString();
	}

	/**
	 * 设置lua中的native回调函数id
	 */
	public static void setNativeCallback(int callfunId) {
		// The initial value is -1, and doNativeCallback fires only for ids above 0, so 0 or a
		// negative id disables callbacks.
		iNativeCallbackFunId = callfunId;
	}

	/**
	 * Posts the call to the GL thread, where the Lua state runs. The id is read when the runnable
	 * executes, so a setNativeCallback that lands before then takes effect.
	 */
	public static void doNativeCallback(final String paramJson) {
		((AppBaseActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (iNativeCallbackFunId > 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iNativeCallbackFunId, paramJson);
				}
			}
		});
	}
	/** 
	 * 检测是否有权限去调去
	 */
	public static boolean checkPhoneStatePermiss(boolean bForce) {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).checkPhoneStatePermiss(bForce);
	}

	/** 
	 * 初始化Plugin
	 */
	public static void initPlugin() {

		// Posted to the UI thread, so this returns before initPlugin has run.
		final Context context = Cocos2dxActivity.getContext();
        ((AppBaseActivity)context).runOnUiThread(new Runnable()
        {
            public void run()
            {
            	((AppBaseActivity)context).initPlugin();
            }
        });

	}

	/** 
	 * 如果有 则返回推送消息内容
	 */
	 public static String getPushMsg() {
		return ((AppBaseActivity)Cocos2dxActivity.getContext()).getPushMsg();
	 }

	/**
	 * 提供sdk，设置用户id
	 */
	 public static void setUserInfo(final int userId) {
		 // Also posted to the UI thread; the user id is captured as a final value.
		 final Context context = Cocos2dxActivity.getContext();
		 ((AppBaseActivity)context).runOnUiThread(new Runnable()
		 {
			 public void run()
			 {
				 ((AppBaseActivity)context).setUserInfo(userId);
			 }
		 });
	 }

	/**
	 * 提供bugly，设置用户场景标签
	 */
	public static void setUserSceneTag(int sceneId) {
		// CrashUtil ignores ids of 0 or less.
		CrashUtil.getInstance().setUserSceneTag(sceneId);
	}

	/**
	 * 提供bugly，设置日志
	 */
	public static void log(String tag, String msg, int level) {
		// CrashUtil maps the numeric level onto a Bugly log priority.
		CrashUtil.getInstance().log(tag, msg, level);
	}

}
