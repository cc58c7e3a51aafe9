package cn.zenbedex.android.ipc.provider;

import cn.zenbedex.android.ipc.InfoProvider;

/**
 * Adds bind, which the provider readers call with themselves from their constructors.
 */
public interface BindCallback extends cn.zenbedex.android.ipc.BindCallback {

    void bind(InfoProvider provider);
}
