package cn.zenbedex.android.ipc;

/**
 * Both methods receive the provider whose bind has finished.
 */
public interface BindCallback {

    void onBindFailed(InfoProvider provider);

    void onBindResult(InfoProvider provider);
}
