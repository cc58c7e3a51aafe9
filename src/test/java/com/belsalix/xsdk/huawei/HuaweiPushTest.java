package com.belsalix.xsdk.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.belsalix.gameclientlib3.AppHelper;
import com.belsalix.xsdk.InterfacePush;
import com.huawei.agconnect.config.AGConnectServicesConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class HuaweiPushTest extends HuaweiTest {
    @Test
    public void applicationAttachesTheConfig() {
        // Read from the config the application attaches at start, before any activity exists.
        assertEquals("100000001", AGConnectServicesConfig.fromContext(RuntimeEnvironment.getApplication())
                .getString("client/app_id"));
    }

    @Test
    public void tokenAndTappedMessage() throws Exception {
        start(new Intent().putExtra("pushMsg", "table 3 is ready"), PushAdapter.class);
        InterfacePush push = mAgents.getPushPlugin();
        assertNotNull(push.getToken());

        // The service is built directly; its onNewToken replaces the token the plug-in gives.
        Robolectric.setupService(HuaweiPushMessageService.class).onNewToken("token-2");
        assertEquals("token-2", push.getToken());

        // A network call: made off the main thread, which the SDK refuses.
        push.deleteToken();
        await(() -> ShadowLog.getLogsForTag("huawei.PushWrapper").stream()
                .anyMatch(log -> log.msg.equals("deleteToken success.")));

        assertEquals("table 3 is ready", AppHelper.getPushMsg());
        // The message is handed out once; a second read gives "".
        assertEquals("", AppHelper.getPushMsg());
    }
}
