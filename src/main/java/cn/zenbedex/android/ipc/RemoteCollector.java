package cn.zenbedex.android.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.zenbedex.android.shell.common.StringDecoder;
import remote.identifier.aidl.IdentifierService;
import remote.identifier.aidl.IdentifierServiceStub;

public class RemoteCollector extends BindableCollector {

    private static String TAG = StringDecoder.decode("", "", "");

    private IdentifierService service = null;

    public RemoteCollector(Context context, BindCallback callback) {
        super(context, callback);
    }

    public static void launch(Context context, String blackBox) {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode("", "", ""), StringDecoder.decode("",
                "", ""));
        intent.setAction(StringDecoder.decode("", "", ""));

        intent.putExtra(StringDecoder.decode("", "", ""), blackBox);

        try {
            intent.putExtra(StringDecoder.decode("", "", ""), true);
            ComponentName component = context.startService(intent);
            if (null == component) {
                Log.d(TAG, StringDecoder.decode("", "", ""));
            }
        } catch (Throwable t) {
            Log.e(TAG, StringDecoder.decode("", "", ""), t);
        }
    }

    @Override
    public String getDeviceId() {
        if (service == null) {
            return null;
        }
        try {
            return service.getDeviceId();
        } catch (Exception e) {
            log(StringDecoder.decode("", "", ""));
        }
        return null;
    }

    @Override
    protected Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode("", "", ""), StringDecoder.decode("",
                "", ""));
        intent.setAction(StringDecoder.decode("", "", ""));

        intent.putExtra(StringDecoder.decode("", "", ""), resolvePackageName());
        return intent;
    }

    @Override
    public String getSessionId() {
        if (service == null) {
            return null;
        }
        try {
            return service.getSessionId();
        } catch (Exception e) {
            log(StringDecoder.decode("",
                    "", ""));
        }
        return null;
    }

    @Override
    protected void onBound(ComponentName name, IBinder serviceBinder) {
        service = IdentifierServiceStub.asInterface(serviceBinder);
        callback.onBindResult(this);
    }

    @Override
    public String getAppInfo() {
        if (service == null) {
            return null;
        }
        try {
            return service.getAppInfo();
        } catch (Exception e) {
            log(StringDecoder.decode("",
                    "", ""));
        }
        return null;
    }
}
