/*
 * Runs as the game's main Cocos2d-x activity and as the Java side of calls made from native code.
 * onCreate registers battery, connectivity and client broadcast receivers and records any launch
 * URI. Pause, resume, stop, restart, destroy, new intents and activity results that carry data are
 * passed on to PluginWrapper and KmsUtil, and results go back through native methods or
 * AppHelper.doNativeCallback. The static appBase field is set in onCreate and lets the static
 * helpers reach the running instance, so those helpers must not run before it. Avatar upload, APK
 * install and screenshot saving each check permissions, park a pending file or path in a field,
 * and resume from onRequestPermissionsResult or onActivityResult.
 */
package com.belsalix.gameclientlib3;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belsalix.xsdk.ActionCallback;
import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.InterfacePush;
import com.belsalix.xsdk.PluginWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBaseActivity extends org.cocos2dx.lib.Cocos2dxActivity {
	/**
	 * Codes 0 to 2 tag startActivityForResult calls so onActivityResult can tell the gallery pick,
	 * the camera capture and the bitmap crop result apart.
	 */
	private final static int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
	private final static int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
	private final static int REQUEST_CODE_PHOTO_ZOOM = 2;
	private final static int SDK_ALIPAY_FLAG = 1;
	/**
	 * Codes from 200 up tag permission requests read in onRequestPermissionsResult; 301 is also
	 * reused as an activity request code when the unknown-sources settings screen is opened, so
	 * both callbacks handle it.
	 */
	private final static int REQUEST_CODE_LOCATION = 200;
	private final static int REQUEST_CODE_PHONE_STATE = 201;
	private final static int REQUEST_PERMISSIONS_CODE_START = 202;
	private final static int REQUEST_PERMISSIONS_CODE_INSTALL = 301;
	private final static int REQUEST_PERMISSIONS_CODE_PHOTO = 302;
	private final static int REQUEST_PERMISSIONS_CODE_SAVE_SCREEN = 303;
	private final static int REQUEST_PERMISSIONS_CODE_DYNAMIC = 304;


	public final static String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Source file of a pending screenshot save, kept so captureScreenNeed can still find it when
	 * it runs later from the permission callback.
	 */
	private String mUserPwdImgPath;
	private String pushMsg;

	/**
	 * Set in onCreate; the static permission, install and dialog helpers all go through it, so it
	 * refers to the most recently created instance.
	 */
	private static AppBaseActivity appBase;

	/**
	 * Read by getLatitude and getLongitude, which both return 0.0 while it is null.
	 */
	Location mLocation = null;

	/**
	 * Reads the level kept by the receiver registered in onCreate, so calling it before onCreate
	 * fails on a null receiver.
	 */
	public int getBattayLevel() {
		return mBatteryReceiver.getLevel();
	}

	/**
	 * Empty unless the activity was launched by ACTION_VIEW with data or a later intent carried a
	 * data URI.
	 */
	public String getUrlSchemeInfo() {
		return mUrlSchemeInfo;
	}

	/**
	 * Implemented in the native game library, which must already be loaded before any of these are
	 * called.
	 */
	public static native String nativeAppCrashed(String name,String exceptionDesc, String exceptionDetail);
	public static native void nativeActivityCallback(String resultUrl);
	public static native void nativeInitPlugins();
	public static native void nativeNewScheme();
	public static native void nativeUploadFace(String path);
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two lists must stay paired or a
	 * receiver stays registered after the activity is gone.
	 */
	ConnectionChangeReceiver mConChangeReceiver;
	BatteryReceiver mBatteryReceiver;
	ClientReceiver mClientReceiver;

	String mUrlSchemeInfo;
	/**
	 * Last text written by copyToClipboard or read by getStringFromClipboard.
	 */
	String mClipString;

	/**
	 * Copies mLocation to a local first so the null check and the read both see the same object
	 * even if the field is replaced in between.
	 */
	public double getLatitude() {
		Log.i("LocationModule", "getLatitude");
		Location location = mLocation;
		if (location != null) {
			return location.getLatitude();
		}
		return 0.0;
	}

	public double getLongitude() {
		Log.i("LocationModule", "getLongitude");
		Location location = mLocation;
		if (location != null) {
			return location.getLongitude();
		}
		return 0.0;
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Limits the game view to single-touch input.
		getGLSurfaceView().setMultipleTouchEnabled(false);

		// battery
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // One IntentFilter is reused and grown, and each later registration sees every action
        // added so far, so mClientReceiver also listens for battery and connectivity changes
        // besides the two client actions.
        mBatteryReceiver = new BatteryReceiver();
        registerReceiver(mBatteryReceiver, intentFilter);
        //ConnectionChange
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mConChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConChangeReceiver, intentFilter);
        // activity result call
        appBase = this;
        
        intentFilter.addAction("com.belsalix.webviewactivity");
        intentFilter.addAction("com.belsalix.paymentactivity");
        mClientReceiver = new ClientReceiver();
		registerReceiver(mClientReceiver,intentFilter);
		
		// Reset first so a plain launch stores an empty string; a deep-link launch stores the
		// whole URI as text.
		mUrlSchemeInfo = "";
		Intent intent = getIntent();
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				mUrlSchemeInfo = uri.toString();
			}
		}
		
		ToolCenter.getInstance().init(this);
	}

	/**
	 * runOnUiThread runs the CrashUtil setup at once when already on the UI thread and queues it
	 * otherwise.
	 */
	private void initCrash() {
		appBase.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CrashUtil.getInstance().init(getApplicationContext());
			}
		});
	}
	/**
	 * Gives PluginWrapper this activity and the GL view, registers the push callback, then lets
	 * native code set up its plugins; crash reporting and KmsUtil with the app channel come last.
	 */
	public void initPlugin() {
		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());

		registerPushCallback();

		nativeInitPlugins();

		initCrash();

		initKMS(AppHelper.getAppChannel());
	}

	private void initKMS(String channel)
	{
		KmsUtil.getInstance().initKMS(this, channel);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	//dynamic apply permiss
	ArrayList<String> mNeedRequestPMSList = new ArrayList<String>();

	/**
	 * Asks only once: on API 23+, while IsFirstPermiss is still true and isSave is set, it
	 * requests any missing READ_PHONE_STATE and returns false, and the
	 * REQUEST_PERMISSIONS_CODE_START callback then clears the flag and notifies native code. In
	 * every other case it returns true, including when the permission is already held.
	 */
	public boolean checkPhoneStatePermiss(boolean isSave) {
		SharedPreferences preferences = getSharedPreferences("GameClient", MODE_PRIVATE);
		Boolean isFirst = preferences.getBoolean("IsFirstPermiss", true);

		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && isFirst && isSave) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (mNeedRequestPMSList.size() != 0) {
				String[] permissionsArray = new String[mNeedRequestPMSList.size()];
				mNeedRequestPMSList.toArray(permissionsArray);
				ActivityCompat.requestPermissions(this,
						permissionsArray,
						REQUEST_PERMISSIONS_CODE_START);

				return false;
			}
		}

		return true;
	}

	/**
	 * APK waiting to be installed; installApk sets it, and _installApk reads it, possibly later
	 * from a permission or settings callback.
	 */
	File mInstallApkFile = null;
	/**
	 * From API 24 on, file URIs may not be handed to other apps, so the APK is shared through this
	 * app's FileProvider authority (package name plus .fileprovider) with read access granted;
	 * older versions use a plain file URI.
	 */
	private void _installApk()
	{
		File apkFile = appBase.mInstallApkFile;

		Uri apkUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			apkUri = FileProvider.getUriForFile(appBase, appBase.getPackageName() + ".fileprovider", apkFile);
		} else {
			apkUri = Uri.fromFile(apkFile);
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		appBase.startActivity(intent);
	}

	/**
	 * Returns true when the permission is already held; otherwise it starts a request under the
	 * given code and returns false, and the caller resumes in onRequestPermissionsResult. On API
	 * 26+ the install permission is judged by canRequestPackageInstalls rather than a runtime
	 * grant.
	 */
	public static boolean checkPermiss(final String permission,final int code )
	{
		boolean noPermiss = false;
		if(permission == Manifest.permission.REQUEST_INSTALL_PACKAGES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			noPermiss = !appBase.getPackageManager().canRequestPackageInstalls();
		} else {
			noPermiss = ContextCompat.checkSelfPermission(appBase, permission) != PackageManager.PERMISSION_GRANTED;
		}

		if(noPermiss) {
			ActivityCompat.requestPermissions(appBase,
					new String[]{permission},
					code);

			return false;
		}

		return true;
	}

	/**
	 * Requests only the missing permissions, all in one dialog: with storage granted but camera
	 * not, only CAMERA is requested and false is returned. An empty array returns true.
	 */
	public static boolean checkPermissList(final String[] permissions,final int code )
	{
		List<String> permissList = new ArrayList<String>();
		for (String permission:permissions) {
			boolean legalPermiss = true;
			if(permission == Manifest.permission.REQUEST_INSTALL_PACKAGES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				legalPermiss = appBase.getPackageManager().canRequestPackageInstalls();
			} else {
				legalPermiss = ContextCompat.checkSelfPermission(appBase, permission) == PackageManager.PERMISSION_GRANTED;
			}

			if(!legalPermiss) {
				permissList.add(permission);
			}
		}

		if(permissList.size() > 0) {
			String[] permissionsArray = new String[permissList.size()];
			permissList.toArray(permissionsArray);
			ActivityCompat.requestPermissions(appBase, permissionsArray, code);

			return false;
		}

		return true;
	}

	protected void onLoadNativeLibraries() {
		super.onLoadNativeLibraries();
	}

	/**
	 * The install starts from the download callback and goes through installApk's permission
	 * check.
	 */
	protected void StartDownloadApk(Context context ,String url) {
		DownloadAppUtils.getUtils().startDownloadApk(context, url, new DownloadAppUtils.DownloadAppUtilsCallback() {
			@Override
			public void apkDownloaded(File file) {
				// 下载完成
				installApk(context,file);
			}
		});
	}

	/**
	 * Stores the file first so _installApk can find it whether it runs now or only after the
	 * permission or settings callback returns.
	 */
	private static void installApk(Context context, File apkFile){
		appBase.mInstallApkFile = apkFile;

		if (checkPermiss(Manifest.permission.REQUEST_INSTALL_PACKAGES, REQUEST_PERMISSIONS_CODE_INSTALL)) {
			appBase._installApk();
		}

	}
	
	/**
	 * Shows the dialog through runOnUiThread so it can be called from any thread. Item 0 opens the
	 * gallery, item 1 the camera writing into a fixed temp.png, and item 2 only closes the dialog;
	 * both pickers report back in onActivityResult.
	 */
	private static void chooseCustomFace() {
		final Runnable runnable = new Runnable() {
			public void run() {
				CharSequence[] items = { "相册", "相机", "取消"};

				AlertDialog dlg = new AlertDialog.Builder(appBase).setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {
					//这里item是根据选择的方式，
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							// 本地上传
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType(IMAGE_UNSPECIFIED);
							appBase.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
						} else if (item == 1) {
							// 相机拍照
							try {
								// The camera writes into this file, and onActivityResult rebuilds
								// the same path to find the photo, so the two paths must stay
								// identical.
								File file = createFileIfNeed(Environment.getExternalStorageDirectory().getPath() + "/K7GameDownload", "temp.png");
								Uri photoUri = getUriForFile(appBase, file);
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								// 将拍照结果保存至photo_file的Uri中，不保留在相册中
								intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
								appBase.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCAMERA);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(appBase, "无法打开相机", Toast.LENGTH_LONG).show();
							}
						}
						// Sends the chosen item to the Sensors Data tracker for every choice,
						// cancel included.
						SensorsDataAutoTrackHelper.trackDialog(dialog, item);
					}
				}).create();
				dlg.show();
			}
		};
		appBase.runOnUiThread(runnable);

	}
	
	/**
	 * Below API 23 permissions are granted at install time, so the dialog opens at once. Otherwise
	 * it opens only if storage and camera are all granted; if not, the
	 * REQUEST_PERMISSIONS_CODE_PHOTO callback opens it after a full grant.
	 */
	public static void uploadCustomFace() {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkPermissList(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
												  Manifest.permission.WRITE_EXTERNAL_STORAGE,
												  Manifest.permission.CAMERA}, REQUEST_PERMISSIONS_CODE_PHOTO))
				{
					chooseCustomFace();
				}
			} else {
				chooseCustomFace();
			}
	}

	/**
	 * Returns true when any listed build property matches a generic or SDK pattern, when the
	 * network operator name is android, or when no app can handle a dial intent; the tel number
	 * only serves to build that dial intent.
	 */
	public boolean readSysProperty(Context context)
	{
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:123456"));
		intent.setAction("android.intent.action.DIAL");
		boolean has=intent.resolveActivity(context.getPackageManager())!=null;

		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
				|| Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator") || Build.SERIAL.equalsIgnoreCase("unknown")
				|| Build.SERIAL.equalsIgnoreCase("android") || Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT) || ((TelephonyManager) context.getSystemService(TELEPHONY_SERVICE)).getNetworkOperatorName()
				.toLowerCase().equals("android")|| (!has);
	}

	protected void onDestroy() {
		super.onDestroy();
		PluginWrapper.onDestroy();
		unregisterReceiver(mBatteryReceiver);
		unregisterReceiver(mConChangeReceiver);
		unregisterReceiver(mClientReceiver);
		KmsUtil.getInstance().onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.onPause();
		KmsUtil.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginWrapper.onResume();
		KmsUtil.getInstance().onResume();
	}

	/**
	 * Plugin and KmsUtil forwarding only happens when data is present; the local branches below
	 * run either way.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(data != null) {
			PluginWrapper.onActivityResult(requestCode, resultCode, data);
			KmsUtil.getInstance().onActivityResult(requestCode, resultCode, data);
		}

		if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			if (uri != null) {
				startPhotoZoom(uri);
			}
		} else if (requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA) {
			// The photo was written to the EXTRA_OUTPUT file, so it is found again by its path
			// rather than read from data.
			if (resultCode != RESULT_OK) {
				return;
			}
			try {
				File file = createFileIfNeed(Environment.getExternalStorageDirectory().getPath() + "/K7GameDownload", "temp.png");
				startPhotoZoom(getUriForFile(appBase, file));

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(appBase, "无法裁剪照片", Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == REQUEST_CODE_PHOTO_ZOOM) {
			// Takes the bitmap from the data extra, saves it over photoZoom.png in internal
			// storage and passes that path to native code.
			if (data != null && data.getExtras() != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				String filePath = appBase.getFilesDir().getPath() + "/photoZoom.png";
				saveBitmap(filePath, bitmap);
				nativeUploadFace(filePath);
			}
		} else if (requestCode == REQUEST_PERMISSIONS_CODE_INSTALL){
			boolean hasPermiss = true;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				hasPermiss = getPackageManager().canRequestPackageInstalls();
			}
			else {
				hasPermiss = ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED;
			}

			if (hasPermiss) {
				_installApk();
			}
			else {
				Toast.makeText(appBase, "没有授予安装权限", Toast.LENGTH_LONG).show();
			}
		}
		else if (requestCode == Crop.REQUEST_CROP) {
			if (resultCode == RESULT_OK) {
				handleCrop(resultCode, data);
			}
		}
	}

	/**
	 * The path is rebuilt rather than taken from the crop output because it is the same target
	 * that startPhotoZoom gave the crop screen.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			Crop.getOutput(result);

			String filePath = appBase.getFilesDir().getPath() + "/photoZoom.png";
			nativeUploadFace(filePath);

		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();

			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Resumes the flows paused by checkPermiss, checkPermissList and checkPhoneStatePermiss, using
	 * the request code each one passed.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_LOCATION:
				int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
				break;
			// On denial it opens the unknown-sources settings screen under the same code, and
			// onActivityResult finishes the install.
			case REQUEST_PERMISSIONS_CODE_INSTALL:{
				boolean hasPermission = allGranted(grantResults);
				if (hasPermission) {
					_installApk();
				} else {
					Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
					appBase.startActivityForResult(intent, REQUEST_PERMISSIONS_CODE_INSTALL);
				}
				break;
			}
			// Clears IsFirstPermiss whatever the user chose, so checkPhoneStatePermiss never
			// prompts again, then sends {"opcode":"permissions","data":{"scene":"login"}} to
			// native code.
			case REQUEST_PERMISSIONS_CODE_START: {
				SharedPreferences preferences = getSharedPreferences("GameClient", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("IsFirstPermiss",false);
				// commit writes synchronously, so the flag is stored before native code is called.
				editor.commit();

				JSONObject nativeData =  new JSONObject();
				try{
					nativeData = nativeData.put("opcode", "permissions");

					JSONObject object = new JSONObject();
					object.put("scene", "login");
					nativeData = nativeData.put("data", object);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				AppHelper.doNativeCallback(nativeData.toString());
				break;
			}
			case REQUEST_PERMISSIONS_CODE_PHOTO:{
				if(allGranted(grantResults)) {
					chooseCustomFace();
					break;
				} else {
					Toast.makeText(appBase, "没有授予相机/相册权限", Toast.LENGTH_LONG).show();
				}
				break;
			}
			case REQUEST_PERMISSIONS_CODE_SAVE_SCREEN:{
				if(allGranted(grantResults)) {
					captureScreenNeed();
					break;
				} else {
					Toast.makeText(appBase, "没有授予读取/储存权限", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	// An interrupted request gives empty results: nothing is granted then.
	private static boolean allGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		// For example [granted, granted] gives true, [granted, denied] returns false at the second
		// entry, and [] falls through to false.
		return grantResults.length > 0;
	}

	/**
	 * The toast appears only when NotificationUtil calls onNext.
	 */
	public void checkNotificationState()
	{
		NotificationUtil.OpenNotificationSetting(appBase, new NotificationUtil.OnNextLitener() {
			@Override
			public void onNext() {
				Toast.makeText(appBase, "已开启通知权限", Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	/**
	 * Creates photoZoom.png in internal storage first so a content URI can be made for it, then
	 * starts a square crop from the picked or captured image into that file; the result comes back
	 * under Crop.REQUEST_CROP. On IOException no crop starts and the user sees no message.
	 */
	private void startPhotoZoom(Uri uri) {
		String photoPath = appBase.getFilesDir().getPath() + "/photoZoom.png";

		File file = null;
		try {
			file = createFileIfNeed(appBase.getFilesDir().getPath(), "photoZoom.png");
			Uri photoUri = getUriForFile(appBase, file);

			Crop.of(uri, photoUri).asSquare().start(appBase);
		}  catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes the bitmap as PNG, a lossless format, so the quality value of 75 has no effect.
	 */
	private void saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 75, os);
		try {
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates missing folders and an empty file but keeps an existing file, so repeated camera
	 * shots reuse and overwrite the same temp.png.
	 */
	private static File createFileIfNeed(String dir, String fileName) throws IOException {
		File dirFile = new File(dir);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }

        File myCaptureFile = new File(dir, fileName);
        if(!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
		}
        return myCaptureFile;
	}

    /**
     * Makes the same FileProvider-or-file URI choice as _installApk, but through the application
     * context; a null argument throws at once.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
		} else {
			uri = Uri.fromFile(file);
		}
        return uri;

    }

	/**
	 * A new data URI replaces mUrlSchemeInfo before nativeNewScheme runs, so native code reading
	 * getUrlSchemeInfo sees the new value; an intent without data keeps the old one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			return;
		}
		Uri uri = intent.getData();
		if (uri != null) {
			mUrlSchemeInfo = uri.toString();
			nativeNewScheme();
		}

		PluginWrapper.onNewIntent(intent);
		KmsUtil.getInstance().onNewIntent(intent);
		ToolCenter.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginWrapper.onStop();
		KmsUtil.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PluginWrapper.onRestart();
		KmsUtil.getInstance().onRestart();
	}

	public void openWebView(Context context, String url) {
		Intent intent = new Intent(this, com.belsalix.webviewactivity.WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtras(new Intent(AppBaseActivity.this, this.getClass()));
		startActivity(intent);
	}

	/**
	 * When relive is set it starts this activity class again before passing the result to native
	 * code.
	 */
	public void onAcitivityCallback(String result, boolean relive) {
		if (relive)
		{
			Intent intent = new Intent(this,this.getClass());
			startActivity(intent);
		}

		Log.i("onAcitivityCallback", result);
		nativeActivityCallback(result);
	}

	/**
	 * Records the text at once but writes the clipboard on the UI thread of context, which must be
	 * an Activity, so true is returned before the copy may have happened.
	 */
	public boolean copyToClipboard(Context context, String text) {
		mClipString = text;
		Runnable runnable = new Runnable(){
			public void run()
			{
				ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("text", text);
				manager.setPrimaryClip(clip);
			}};

		Activity activity = (Activity) context;
		activity.runOnUiThread(runnable);
		return true;
	}

	/**
	 * Reads only the first clip item's text; any failure, a non-Activity context included, gives
	 * an empty string.
	 */
	public String getStringFromClipboard(Context context)	{
		mClipString = "";
		try{
			Activity activity = (Activity) context;
			ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			if(manager != null){
				ClipData clip = manager.getPrimaryClip();
				if(clip != null){
					ClipData.Item item = clip.getItemAt(0);
					if(item != null && item.getText() != null){
						mClipString = item.getText().toString();
					}
				}
			}
		}catch(Exception e){
			mClipString = "";
		}
		return mClipString;
	}

	/**
	 * Looks for an exact package-name match among all installed packages and, if one is found,
	 * launches that app.
	 */
	public boolean isAppInstall(final Context ctx,String packageName) {
		boolean installed =false;
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			if(packageName != null && packageName.equals(pinfo.get(i).packageName)) {
				installed = true;
			}
		}
		if(installed) {
			Intent mainIntent = pm.getLaunchIntentForPackage(packageName);
			startActivity(mainIntent);
		}
		return installed;
	}

	/**
	 * Returns true even when saving must wait for the permission callback; the path is stored so
	 * that callback can finish the work.
	 */
	public boolean captureScreen(final Context ctx, String filePath) {
		mUserPwdImgPath = filePath;
		if(checkPermissList(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		}, REQUEST_PERMISSIONS_CODE_SAVE_SCREEN))
		{
			captureScreenNeed();
		}
		return true;
	}

	/**
	 * The success toast appears only when the copy worked; a failed copy gives no message.
	 */
	public void captureScreenNeed() {
		File f = new File(mUserPwdImgPath);
		if (!saveToPhotoFile(f)) {
			return;
		}

		runOnUiThread(new Runnable() {
			public void run()
			{
				Toast.makeText(appBase, "截图成功保存到相册", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Copies the file in 1 KB chunks to a fixed name under DCIM/Camera, so each save overwrites
	 * the last one. It then adds the copy to the media store and broadcasts a media scan so
	 * galleries show it. It returns false only when the copy fails; a FileNotFoundException from
	 * the media-store insert still returns true.
	 */
	private boolean saveToPhotoFile(File pic){
		String path = Environment.getExternalStorageDirectory() + File.separator
				+ Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
		File dir = new File(path);
		dir.mkdirs();
		File file = null;
		try {
			file = new File(dir, "saveBelsalix" + ".jpg");//将要保存图片的路径
			try (FileInputStream fosfrom = new FileInputStream(pic);
				 FileOutputStream fosto = new FileOutputStream(file)) {
				byte bt[] = new byte[1024];
				int c;
				while ((c = fosfrom.read(bt)) != -1) {
					fosto.write(bt, 0, c);
				}
				fosto.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			MediaStore.Images.Media.insertImage(getContentResolver(),
					file.getAbsolutePath(), "k7saveiamge", null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent2 = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent2.setData(Uri.fromFile(file));
		sendBroadcast(intent2);
		return true;
	}

	/**
	 * Resumes the GL view only when focus comes back with the screen on and not locked, so
	 * rendering does not restart behind the lock screen.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Log.d("onWindowFocusChanged","_isDeviceLocked"+_isDeviceLocked());
		Log.d("onWindowFocusChanged","_isDeviceAsleep"+_isDeviceAsleep());

		if(hasFocus) {
			if(!_isDeviceAsleep() && !_isDeviceLocked()) {
				Cocos2dxGLSurfaceView.getInstance().onResume();
			}
		}
	}

	private static boolean _isDeviceLocked() {
		KeyguardManager keyguardManager = (KeyguardManager)getContext().getSystemService(KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * Uses isInteractive on API 20+ and isScreenOn before that; a missing PowerManager counts as
	 * awake.
	 */
	private static boolean _isDeviceAsleep() {
		PowerManager powerManager = (PowerManager)getContext().getSystemService(POWER_SERVICE);
		if (null == powerManager)
		{
			return false;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
		{
			return !powerManager.isInteractive();
		}
		else
		{
			return !powerManager.isScreenOn();
		}
	}

	/**
	 * Builds a query-style string for native code with ver=1, y fixed at 0 and x taken from the
	 * left plus right display-cutout insets. Below API 28, or with no insets or no cutout, x stays
	 * 0.
	 */
	public String getSafeOffset()
	{
		int extraX = 0;

		View controlView = getWindow().getDecorView();
		if (null == controlView)
		{
			return "ver=1&x=0&y=0";
		}
		Log.d("hwj","**controlView**"+ Build.VERSION.SDK_INT);

		Log.d("hwj","**controlView**28");
		DisplayCutout displayCutout = null;
		WindowInsets windowInsets = controlView.getRootWindowInsets();
		if (null != windowInsets)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				displayCutout = windowInsets.getDisplayCutout();
				// devices without a cutout report none
				if (null != displayCutout)
				{
					Log.d("hwj","**controlView**"+displayCutout.getBoundingRects());
					Log.d("hwj","**controlView**"+displayCutout.getSafeInsetBottom());
					Log.d("hwj","**controlView**"+displayCutout.getSafeInsetLeft());
					Log.d("hwj","**controlView**"+displayCutout.getSafeInsetRight());
					Log.d("hwj","**controlView**"+displayCutout.getSafeInsetTop());

					extraX = displayCutout.getSafeInsetLeft() + displayCutout.getSafeInsetRight();
				}
			}

		}

		if (extraX > 0)
		{
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;

			// Scales by 768 over the screen height using integer division: insets of 40 and 40 on
			// a 1080-pixel-high screen give 768*80/1080 = 56.
			extraX = (768*extraX)/displayMetrics.heightPixels;

			Log.d("hwj","**getSafeOffset**"+extraX);

			return String.format("ver=1&x=%d&y=0", extraX);
		}

		return "ver=1&x=0&y=0";
	}

	void tryRequestNotificationPermission() {
		checkNotificationState();
	}

	/**
	 * Only push-plugin events with action 3 are passed on, as {"opcode":"push","data":{"msg":...}}
	 * through AppHelper.doNativeCallback; all other events are dropped.
	 */
	private void registerPushCallback() {

		PluginWrapper.setCallback(new ActionCallback() {
			public void onActionResult(Object plugin, int action, String msg) {
				if(plugin instanceof InterfacePush)
				{
					if (action == 3)
					{
						JSONObject nativeData =  new JSONObject();
						try{
							nativeData = nativeData.put("opcode", "push");

							JSONObject object = new JSONObject();
							object.put("msg", msg);
							nativeData = nativeData.put("data", object);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						AppHelper.doNativeCallback(nativeData.toString());
					}
				}
			}
		});
	}

	/**
	 * Reads the push plugin's stored message and then clears it, so each message is returned once;
	 * returns an empty string when there is no push plugin.
	 */
	public String getPushMsg()
	{
		AgentManger.getInstance().getUserPlugins();
		InterfacePush pushPlugin = AgentManger.getInstance().getPushPlugin();
		if (pushPlugin != null)
		{
			String msg = pushPlugin.getPushMsg();
			pushPlugin.setPushMsg("");
			return msg;
		}

		return "";
	}

	/**
	 * Turns the numeric id into a string for CrashUtil.
	 */
	public void setUserInfo(int userName) {
		CrashUtil.getInstance().setUserInfo(userName + "");
	}

}
