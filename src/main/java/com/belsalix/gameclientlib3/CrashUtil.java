/*
 * Wraps Bugly crash reporting in a lazily created singleton. init must run first, because it
 * stores the context that getBuglyId and setUserSceneTag read. init configures the report strategy
 * with the device id, model, a report delay and a crash callback that attaches the Lua stack. The
 * app id comes from BUGLY_APPID meta-data, or else from a built-in default that assets config
 * files may override per app.
 */
package com.belsalix.gameclientlib3;

import android.content.Context;
import android.os.Build;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashUtil {

	private static CrashUtil   instance;
	private static Context     applicationContext = null;

	public static CrashUtil getInstance() {
		if(instance == null){
			instance = new CrashUtil();
		}
		return instance;
	}

	public void init(Context context){
		applicationContext = context;

		String buglyAppId = getBuglyId();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setDeviceID(AppHelper.getDeviceId());
		strategy.setDeviceModel(Build.MODEL);
		// Reports are delayed by 10000 ms after startup.
		strategy.setAppReportDelay(10000);

		strategy.setCrashHandleCallback( new CrashReport.CrashHandleCallback() {
			@Override
			public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				// At crash time, the text returned by nativeAppCrashed is added to the report
				// under the key "luaStack".
				String nativeLuaCrashInfo = AppBaseActivity.nativeAppCrashed("", "","");
				map.put("luaStack", nativeLuaCrashInfo);

				return map;
			}
		} );

		// 初始化 SDK
		CrashReport.initCrashReport(context, buglyAppId, false, strategy);
	}

	public void setUserInfo(String id) {
		CrashReport.setUserId(id);				//用户id
	}

	private String getBuglyId() {
		String appid = AppHelper.getMetaValue("BUGLY_APPID");
		// When the meta-data value is non-empty, the assets are not read. Otherwise the code looks
		// up System/AppId in StaticCfg.ini; for example, an AppId of "12" selects the key "App12"
		// inside the "Bugly" object of appConfig.json. Any IO or JSON error keeps the built-in
		// default.
		if(appid.isEmpty()) {
			appid = "20e31b92b4";
			try {
				//获取appId
				InputStream inputStream = applicationContext.getAssets().open("config/StaticCfg.ini");
				IniFileTools inifile = new IniFileTools(inputStream);
				String appId = (String) inifile.get("System", "AppId", "");
				if (!appId.isEmpty()) {
					//获取bugly_id
					InputStream is = applicationContext.getAssets().open("config/extra/appConfig.json");
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					// Reads the whole JSON file in 1024-byte chunks before decoding it as UTF-8.
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					is.close();
					String json = outStream.toString("UTF-8");
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.has("Bugly")) {
						JSONObject jo = jsonObject.getJSONObject("Bugly");
						String name = "App" + appId;
						if (jo.has(name)) {
							appid = jo.getString(name);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return appid;
	}

	public void setUserSceneTag(int id) {
		if(id > 0){
			CrashReport.setUserSceneTag(applicationContext, id);		//用户场景标签
		}
	}

	public void log(String tag,String msg, int level){
		// Level 50 and above logs as error, 40 to 49 as warn, 30 to 39 as info, 20 to 29 as debug,
		// and anything lower as verbose. For example, 45 logs as warn.
		if(level >= 50){
			BuglyLog.e(tag,msg);
		}else if(level >= 40){
			BuglyLog.w(tag,msg);
		}else if(level >= 30){
			BuglyLog.i(tag,msg);
		}else if(level >= 20){
			BuglyLog.d(tag,msg);
		}else{
			BuglyLog.v(tag,msg);
		}
	}
}
