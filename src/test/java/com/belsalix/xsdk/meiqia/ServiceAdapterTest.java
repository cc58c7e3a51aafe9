package com.belsalix.xsdk.meiqia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.belsalix.xsdk.AgentManger;
import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.auth.module.AuthReactJavaModule;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceAdapterTest {
    /**
     * Starts the chat from the JS side, then drains the main looper so the posted start runs. The
     * started intent is taken off the queue, so each call checks a new one and fails unless it
     * opens MQConversationActivity.
     */
    private static Intent chatOpened(AuthReactJavaModule module) {
        module.doOpenUserService();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    @Test
    public void chatOpensWithARandomIdBeforeTheUserIsSetAndWithTheUserAfter() throws Exception {
        // Crash reports are aimed at port 1 on this machine, so none leave the test host.
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        Robolectric.buildActivity(AppBaseActivity.class).setup();
        AppHelper.initPlugin();
        shadowOf(Looper.getMainLooper()).idle();
        AuthReactJavaModule module = AuthService.getInstance().getCurrentReactContext().getNativeModule(AuthReactJavaModule.class);
        // READ_PHONE_STATE is not granted, so the plug-in's init was refused
        assertFalse(SDKWrapper.getInstance().isInited());

        Intent chat = chatOpened(module);
        // With no user set, the id is seven digits with no leading zero, and no client info is
        // attached.
        assertTrue(chat.getStringExtra("customizedId").matches("[1-9][0-9]{6}"));
        assertNull(chat.getSerializableExtra("clientInfo"));

        // Lua hands the user info to the chat plug-in by method name, as the plug-in bridge does.
        Hashtable<String, String> user = new Hashtable<>();
        user.put("userId", "1001");
        user.put("userAccount", "bob");
        user.put("channel", "huawei");
        Object plugin = AgentManger.getInstance().getServicePlugin();
        // The service plug-in is only typed as Object here, so setUserInfo is found by name.
        plugin.getClass().getMethod("setUserInfo", Hashtable.class).invoke(plugin, user);
        chat = chatOpened(module);
        assertEquals("1001", chat.getStringExtra("customizedId"));
        HashMap<?, ?> clientInfo = (HashMap<?, ?>) chat.getSerializableExtra("clientInfo");
        // The chat name is built as account#id, for example "bob#1001".
        assertEquals("bob#1001", clientInfo.get("name"));
        assertEquals("huawei", clientInfo.get("渠道"));
    }
}
