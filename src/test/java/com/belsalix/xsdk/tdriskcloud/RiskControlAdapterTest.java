package com.belsalix.xsdk.tdriskcloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.auth.module.AuthReactJavaModule;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskControlAdapterTest {
    @Test
    public void loginModuleGetsTheRiskSdkAnswerForThisApp() {
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        AppBaseActivity game = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        AppHelper.initPlugin();
        shadowOf(Looper.getMainLooper()).idle();
        AuthReactJavaModule module = AuthService.getInstance().getCurrentReactContext().getNativeModule(AuthReactJavaModule.class);

        // The answer is Base64 without line breaks. Only the environment and package fields at its
        // start are checked, and the device fields after them are not.
        String answer = new String(Base64.decode(module.getRiskControlResult(), Base64.NO_WRAP));
        assertTrue(answer, answer.startsWith("production|" + game.getPackageName() + "|"));
    }
}
