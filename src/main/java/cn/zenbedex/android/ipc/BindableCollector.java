package cn.zenbedex.android.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.zenbedex.android.shell.common.StringDecoder;

public abstract class BindableCollector extends InfoCollector {

    private static final String TAG = StringDecoder.decode("", "", "");

    private ServiceConnection connection;


    public BindableCollector(Context context, BindCallback callback) {
        super(context, callback);
        bind();
    }

    @Override
    public void release() {
        super.release();
        if (connection != null && context != null) {
            context.unbindService(connection);
        }
    }

    private void notifyBindFailed() {
        callback.onBindFailed(this);
    }

    protected void bind() {
        Intent intent = createBindIntent();
        connection = createConnection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            log(StringDecoder.decode("", "", "") + getClass().getSimpleName());
            Log.d(StringDecoder.decode("", "", ""), StringDecoder.decode("",
                    "", ""));
            notifyBindFailed();
        }
    }

    protected ServiceConnection createConnection() {
        return new BindConnection(this);
    }

    protected abstract void onBound(ComponentName name, IBinder service);

    protected abstract Intent createBindIntent();

}
