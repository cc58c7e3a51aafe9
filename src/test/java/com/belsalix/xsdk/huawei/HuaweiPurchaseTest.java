package com.belsalix.xsdk.huawei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belsalix.xsdk.InterfaceIAP;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HuaweiPurchaseTest extends HuaweiTest {
    /**
     * The handler runs on server threads, hence the thread-safe list and the volatile answer.
     */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private volatile String mAnswer;

    @Test
    public void purchaseIsCheckedByTheServer() throws Exception {
        // Port 0 takes a free port, read back for callback_url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is recorded as the app id header, a space, then the form body.
            mRequests.add(exchange.getRequestHeaders().getFirst("x-k7-appid") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = mAnswer.getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer there is no body; 0 would mean a chunked body.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            start(new Intent(), IAPAdapter.class);
            InterfaceIAP iap = mAgents.getIAPPlugin("HuaWei");
            Hashtable<String, String> info = new Hashtable<>();
            info.put("product_id", "coins-60");
            info.put("callback_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay");
            info.put("app_id", "1001");
            info.put("recharge_order_no", "order-7");

            assertEquals(0, pay(iap, info, "{\"IsSuccess\":true}"));
            // Token, product and trade numbers come from the purchase data built in pay. For
            // example, order-7 gives token-order-7 and hw-order-7.
            assertEquals(List.of("1001 purchaseToken=token-order-7&productId=coins-60&accountFlag=0"
                    + "&tradeNo=order-7&outTradeNo=hw-order-7&sdkVersion=v5"), mRequests);

            // A false answer is asked again six times, then the purchase fails.
            assertEquals(1, pay(iap, info, "{\"IsSuccess\":false}"));
            // 1 first request plus 6 retries gives 7.
            assertEquals(7, mRequests.size());
            // An empty answer fails with 2 after a single request, with no retries.
            assertEquals(2, pay(iap, info, ""));
            assertEquals(1, mRequests.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void purchaseNeedsInitNetworkAndInfo() throws Exception {
        start(new Intent(), IAPAdapter.class);
        InterfaceIAP iap = mAgents.getIAPPlugin("HuaWei");
        Hashtable<String, String> info = new Hashtable<>();
        SDKWrapper.getInstance().setmInitResult(false);
        iap.payForProduct(info);
        // The map is empty, but init is checked first, so 6 comes before any info check.
        assertEquals(6, result());
        SDKWrapper.getInstance().setmInitResult(true);

        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network gives 3. The saved network is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        iap.payForProduct(info);
        assertEquals(3, result());
        shadowOf(cm).setActiveNetworkInfo(network);

        iap.payForProduct(null);
        assertEquals(1, result());
    }

    /** Buys through the purchase activity, which answers paid; the server answers as given. */
    private int pay(InterfaceIAP iap, Hashtable<String, String> info, String answer) throws InterruptedException {
        // Cleared per call, so mRequests holds only this purchase's requests.
        mRequests.clear();
        mAnswer = answer;
        iap.payForProduct(info);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        // 6666 is the purchase request code; the sign-in uses 8888.
        assertEquals(6666, started.requestCode);
        // The order number goes out as developerPayload and is echoed back in the purchase data.
        String order = started.intent.getStringExtra("developerPayload");
        String data = "{\"purchaseToken\":\"token-" + order + "\",\"productId\":\""
                + started.intent.getStringExtra("productId") + "\",\"developerPayload\":\"" + order
                + "\",\"orderId\":\"hw-" + order + "\"}";
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", data));
        return result();
    }
}
