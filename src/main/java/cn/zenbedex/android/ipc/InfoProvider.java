package cn.zenbedex.android.ipc;

public interface InfoProvider {

    String getDeviceId();

    String getSessionId();

    String getLog();

    void release();

    String getAppInfo();
}
