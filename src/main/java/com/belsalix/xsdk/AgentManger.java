/*
 * Keeps one registry of loaded SDK plugins, with one slot per plugin kind. loadAllPlugins asks
 * PluginWrapper to initialise every supported plugin by its full class path. setPlugin files a
 * plugin object under the first interface it implements. User and IAP plugins are also kept in
 * tables by plugin name, so several can coexist while the plain getter returns the most recently
 * set one.
 */
package com.belsalix.xsdk;

import java.util.Hashtable;

public class AgentManger {

	/**
	 * Created lazily by getInstance and never reset, so every caller shares the same slots and
	 * tables.
	 */
	private static AgentManger mInstance;

	/**
	 * Prefix joined with each plugin name, so "X" becomes "com/belsalix/xsdk/X".
	 */
	private String xsdkPackageName = "com/belsalix/xsdk/";

	/**
	 * Each slot holds the last plugin registered for its kind and is null until one is; the typed
	 * getters cast it back.
	 */
	private Object mUserPlugin;
	private Object mAdPlugin;
	private Object mAnalyticsPlugin;
	private Object mSharePlugin;
	private Object mIAPPlugin;
	private Object mServicePlugin;
	private Object mRiskControlPlugin;
	private Object mVerificationPlugin;
	private Object mPushPlugin;
	private Object mCrashPlugin;

	/**
	 * Keyed by getPluginName, so a second plugin with the same name replaces the first. A null
	 * name makes Hashtable.put throw NullPointerException.
	 */
	private Hashtable<String, InterfaceIAP> mIAPPlugins = new Hashtable<String, InterfaceIAP>();

	private Hashtable<String, InterfaceUser> mUserPlugins = new Hashtable<String, InterfaceUser>();

	private int isSupportJniCallback = -1;

	public static AgentManger getInstance() {
		if (mInstance != null) {
			return mInstance;
		}
		mInstance = new AgentManger();
		return mInstance;
	}

	/**
	 * Loads plugins in the order getSupportPlugins returns their names.
	 */
	public void loadAllPlugins() {
		for (String plugin : PluginWrapper.getSupportPlugins()) {
			loadPlugin(plugin);
		}
	}

	public void loadPlugin(String mPlugin) {
		PluginWrapper.initPlugin(xsdkPackageName + mPlugin);
	}

	/**
	 * Checks interfaces in a fixed order and stops at the first match, so an object implementing
	 * both InterfaceUser and InterfaceIAP is stored only as a user plugin. An object matching none
	 * of them is ignored.
	 */
	public void setPlugin(Object mPlugin) {
		if (mPlugin instanceof InterfaceUser) {
			mUserPlugin = mPlugin;
			mUserPlugins.put(((InterfaceUser) mPlugin).getPluginName(),
					(InterfaceUser) mPlugin);
		} else if (mPlugin instanceof InterfaceIAP) {
			mIAPPlugin = mPlugin;
			mIAPPlugins.put(((InterfaceIAP) mPlugin).getPluginName(),
					(InterfaceIAP) mPlugin);
		} else if (mPlugin instanceof InterfaceAds) {
			mAdPlugin = mPlugin;
		} else if (mPlugin instanceof InterfaceShare) {
			mSharePlugin = mPlugin;
		} else if (mPlugin instanceof InterfaceAnalytics) {
			mAnalyticsPlugin = mPlugin;
		} else if (mPlugin instanceof InterfaceService) {
			mServicePlugin = mPlugin;
		} else if (mPlugin instanceof InterfaceRiskControl) {
			mRiskControlPlugin = mPlugin;
		} else if (mPlugin instanceof InterfaceVerification) {
			mVerificationPlugin = mPlugin;
		} else if (mPlugin instanceof InterfacePush) {
			mPushPlugin = mPlugin;
		} else if (mPlugin instanceof InterfaceCrash) {
			mCrashPlugin = mPlugin;
		}
	}

	public InterfaceUser getUserPlugin() {
		return (InterfaceUser) mUserPlugin;
	}

	public InterfaceUser getUserPlugin(String mPluginName) {
		return mUserPlugins.get(mPluginName);
	}

	/**
	 * Returns the table itself, so changes made by the caller change the registry.
	 */
	public Hashtable<String, InterfaceUser> getUserPlugins() {
		return mUserPlugins;
	}

	public InterfaceAds getAdsPlugin() {
		return (InterfaceAds) mAdPlugin;
	}

	public InterfaceAnalytics getAnalyticsPlugin() {
		return (InterfaceAnalytics) mAnalyticsPlugin;
	}

	public InterfaceShare getSharePlugin() {
		return (InterfaceShare) mSharePlugin;
	}

	public InterfacePush getPushPlugin() {
		return (InterfacePush) mPushPlugin;
	}

	public InterfaceIAP getIAPPlugin() {
		return (InterfaceIAP) mIAPPlugin;
	}

	public InterfaceIAP getIAPPlugin(String mIAPPluginName) {
		return mIAPPlugins.get(mIAPPluginName);
	}

	public Hashtable<String, InterfaceIAP> getIAPPlugins() {
		return mIAPPlugins;
	}

	public InterfaceService getServicePlugin() {
		return (InterfaceService) mServicePlugin;
	}

	public InterfaceRiskControl getRiskControlPlugin() {
		return (InterfaceRiskControl) mRiskControlPlugin;
	}

	public InterfaceVerification getVerificationPlugin() {
		return (InterfaceVerification) mVerificationPlugin;
	}

	public InterfaceCrash getCrashPlugin() {
		return (InterfaceCrash) mCrashPlugin;
	}
}
