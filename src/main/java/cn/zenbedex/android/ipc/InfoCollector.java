package cn.zenbedex.android.ipc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import cn.zenbedex.android.shell.common.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoCollector implements InfoProvider {

    private static final String TAG = StringDecoder.decode("", "", "");

    protected Context context;
    protected BindCallback callback;

    private List<String> logs = new ArrayList<String>();

    public InfoCollector(Context context, BindCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        for (String log : logs) {
            sb.append(log);
            sb.append('\n');
        }
        return sb.toString();
    }

    public void logError(Exception e) {
        logs.add(StringDecoder.decode("", "", "") + e);
    }

    public void log(String msg) {
        logs.add(msg);
    }

    @Override
    public void release() {

    }

    // Prefers the package name from the application info, falls back to the context's own.
    protected String resolvePackageName() {
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null) {
            String pkg = info.packageName;
            if (!TextUtils.isEmpty(pkg)) {
                return pkg;
            }
        }
        return context.getPackageName();
    }

}
