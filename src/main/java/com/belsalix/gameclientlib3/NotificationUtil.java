/*
 * Checks whether the app may post notifications and, if it may not, shows a custom dialog that
 * offers to open the system notification settings. OpenNotificationSetting is the entry point: it
 * asks isNotificationEnabled and then either shows the dialog through showSettingDialog or runs
 * the caller's callback. The dialog's go button calls gotoSet, which builds a settings intent that
 * differs by API level.
 */
package com.belsalix.gameclientlib3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;

import com.belsalix.GameClientLib3.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtil {
  private OnNextLitener mOnNextLitener;
  public interface OnNextLitener{
    void onNext();
  }
  /**
   * onNext runs only when notifications are already enabled. When they are disabled, the dialog is
   * shown and onNext is not called, even if the user turns notifications on afterwards. A null
   * onNext is accepted and simply skipped.
   */
  public static void OpenNotificationSetting(final Context context, final OnNextLitener onNext){
    if (! isNotificationEnabled(context)){
      showSettingDialog(context);
    }else {
      if(onNext!=null)
        onNext.onNext();
    }
  }
  /**
   * On KITKAT and up this asks NotificationManagerCompat. Below that it reflects on AppOpsManager:
   * it reads the OP_POST_NOTIFICATION op code and calls checkOpNoThrow with that op, the app uid
   * and the package name. It returns true only when the result equals MODE_ALLOWED. Any reflection
   * or cast failure is printed and yields false.
   */
  public static boolean isNotificationEnabled(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return NotificationManagerCompat.from(context).areNotificationsEnabled();
    } else {
      AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      ApplicationInfo appInfo = context.getApplicationInfo();
      String pkg = context.getApplicationContext().getPackageName();
      int uid = appInfo.uid;
      Class appOpsClass = null;
      try {
        appOpsClass = Class.forName(AppOpsManager.class.getName());
        Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
        Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
        // The field is static, so the object passed to get is ignored.
        int value = (Integer) opPostNotificationValue.get(Integer.class);
        return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    }
  }
  /**
   * On O and up it uses the public app-notification settings action with EXTRA_APP_PACKAGE. From
   * LOLLIPOP to below O it uses the same action string with "app_package" and "app_uid" extras. On
   * older releases it opens the app details screen, addressed by a package: URI.
   */
  private static void gotoSet(Context context) {
    Intent intent = new Intent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", context.getPackageName());
      intent.putExtra("app_uid", context.getApplicationInfo().uid);
    } else {
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
    }
    // NEW_TASK lets startActivity succeed when the context passed in is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
  public void setOnNextLitener(OnNextLitener onNextLitener) {
    this.mOnNextLitener = onNextLitener;
  }
  /**
   * context must be an Activity, because of the cast below; the "baidu" channel never shows the
   * dialog.
   */
  public static void showSettingDialog(final Context context){
    if(AppHelper.getAppChannel().equals("baidu")){
      return;
    }
    ((Activity)context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // setContentView runs after show() because AlertDialog installs its own layout when it is
        // first shown. Setting the window content afterwards replaces that layout, and the
        // findViewById calls below depend on the notification_tip views being in place.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.GameClientTransparentDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.notification_tip);
        ImageView imageView = dialog.findViewById(R.id.nt_imageView);
        ImageButton goButton = dialog.findViewById(R.id.nt_goButton);
        ImageButton closeButton = dialog.findViewById(R.id.nt_closeButton);
        goButton.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_open));
        goButton.setTag(1);
        closeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_close));
        closeButton.setTag(2);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.notification_bg));
        goButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens the settings screen first and then dismisses the dialog. Each click is also
            // reported to the analytics auto-track helper.
            gotoSet(context);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
      }
    });
  }
}
