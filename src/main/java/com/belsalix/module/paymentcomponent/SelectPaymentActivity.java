/*
 * A payment-method chooser activity. Its layout and views are looked up by resource name at
 * runtime through getIdentifier, so those names must exist in the host app's package. onCreate
 * reads the current scheme from PaymentWrapper, fills the item and price texts from that scheme's
 * URL parameters, and wires up the close button and the two payment buttons. A static weak
 * reference to the newest instance lets other code close the screen through finishActivity. The
 * payment buttons do not finish the activity; it stays open until it is closed or finishActivity
 * is called.
 */
package com.belsalix.module.paymentcomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

/**
 * Payment chooser screen; choosing a method broadcasts "com.belsalix.paymentactivity" with the
 * current scheme and "payment" set to "alipay" or "wxpay".
 */
public class SelectPaymentActivity extends Activity {
    private static final String LOG_TAG = "SelectPaymentActivity";
    /**
     * The reference is weak so that a destroyed screen can still be collected. It points at the
     * most recently created instance.
     */
    private static WeakReference<SelectPaymentActivity> sActivityRef;
    final Hashtable<String, Boolean> isClick = new Hashtable<>();

    /**
     * Does nothing if no instance was ever created or if it has already been collected.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivityRef = new WeakReference<>(this);
        // getIdentifier returns 0 when a name is not found, so a missing layout or id name fails
        // at the call that uses it.
        setContentView(getResources().getIdentifier("select_payment_active", "layout", this.getPackageName()));
        // The scheme read here only feeds the URL parameters. The button handlers read the scheme
        // again at click time, so they send whatever PaymentWrapper holds at that moment.
        String scheme = PaymentWrapper.getInstance().getScheme();
        Map<String, String> urlParams = PaymentWrapper.getInstance().getUrlParams(scheme);

        TextView title = findViewById(getResources().getIdentifier("title", "id", this.getPackageName()));
        title.setText("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");

        TextView item = findViewById(getResources().getIdentifier("item", "id", this.getPackageName()));
        String url = urlParams.get("");
        if (url != "") {
            item.setText(urlParams.get(""));
        }

        TextView price = findViewById(getResources().getIdentifier("price", "id", this.getPackageName()));
        String money = urlParams.get("");
        if (money != "") {
            price.setText(urlParams.get(""));
        }

        Button close_btn = findViewById(getResources().getIdentifier("close_btn", "id", this.getPackageName()));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Button btn_alipay = findViewById(getResources().getIdentifier("btn_alipay", "id", this.getPackageName()));
        Button btn_wxpay = findViewById(getResources().getIdentifier("btn_wxpay", "id", this.getPackageName()));

        btn_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.belsalix.paymentactivity");
                intent.putExtra("scheme", PaymentWrapper.getInstance().getScheme());
                intent.putExtra("payment", "alipay");
                // The broadcast carries no explicit target, so any receiver registered for this
                // action gets it. The screen stays open afterwards.
                sendBroadcast(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.belsalix.paymentactivity");
                intent.putExtra("scheme", PaymentWrapper.getInstance().getScheme());
                intent.putExtra("payment", "wxpay");
                sendBroadcast(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The flag starts false and is read back in onDestroy.
        isClick.put("isClick", Boolean.valueOf(false));

    }

    @Override
    protected void onDestroy() {
        boolean isActive = false;
        if (isClick.containsKey("isClick")) {
            isActive = isClick.get("isClick").booleanValue();
        }
        super.onDestroy();
    }
}
