package cn.zenbedex.android.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BindConnection implements ServiceConnection {

    final BindableCollector owner;

    BindConnection(BindableCollector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            owner.onBound(componentName, iBinder);
        } catch (Throwable t) {
            // Any failure while handling the binder is reported as a failed bind.
            if (owner.callback != null) {
                owner.callback.onBindFailed(owner);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

}
