package com.belsalix.gameclientlib3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MarketUtils {
    private static final String schemaUrl = "market://details?id=";
    /**
     * Created lazily by getTools; the class holds no other state.
     */
    private static MarketUtils tools;

    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * Store package names; getMarketPackageName returns the same strings as literals, not through
     * these constants, so a change here has to be mirrored there.
     */
    public static class PACKAGE_NAME {
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        public static final String OPPO_HT_PACKAGE_NAME = "com.heytap.market";
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";
    }

    /**
     * Upper-case brand names; getMarketPackageName compares against literals rather than these
     * constants, and a brand listed here without an entry in that table maps to no store.
     */
    public static class BRAND {
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String OPPO_BRAND = "OPPO";
        public static final String VIVO_BRAND = "VIVO";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String HTC_BRAND = "HTC";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String ZTE_BRAND = "ZTE";
        public static final String ZUK_BRAND = "ZUK";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String QH360_BRAND = "360";
        public static final String GOOGLE_BRAND = "GOOGLE";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String HONOR_BRAND = "HONOR";
        public static final String SONY_BRAND = "SONY";
        public static final String MEITU_BRAND = "MEITU";
    }

    /**
     * Uses the running app's own package; the boolean result of the two-argument overload is
     * discarded.
     */
    public void startMarket(Context context) {
        String packageName = context.getPackageName();
        startMarket(context, packageName);
    }

    /**
     * Returns true as soon as a store package is found for the brand, even if the launch then
     * fails, because the three-argument startMarket logs and swallows launch errors.
     */
    public boolean startMarket(Context context, String packageName) {
        try {
            String deviceBrand = getDeviceBrand();
            // A null Build.BRAND would throw NullPointerException at toUpperCase; the generic
            // catch below then returns false.
            if (TextUtils.isEmpty(deviceBrand.toUpperCase())) {
                Log.e("MarketUtils", "没有读取到手机厂商~~");
                return false;
            }
            // Brands are compared in upper case, because getMarketPackageName matches only
            // upper-case keys.
            String marketPackageName = getMarketPackageName(deviceBrand.toUpperCase());
            // An empty string is the table's result for an unlisted brand; such a brand reaches
            // return false without anything being opened.
            if (marketPackageName != null && !"".equals(marketPackageName)) {
                // When this brand matches and the alternate store package is installed, that
                // package replaces the table's choice; otherwise the table's package is launched.
                if ("OPPO".equals(deviceBrand) && isInstalled("com.heytap.market", context)) {
                    marketPackageName = "com.heytap.market";
                    startMarket(context, packageName, marketPackageName);
                    return true;
                }
                startMarket(context, packageName, marketPackageName);
                return true;
            }
            return false;
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!");
            return false;
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
            return false;
        }
    }

    /**
     * Opens the app's page in the store with the given package name; errors are only logged.
     */
    public void startMarket(Context context, String packageName, String marketPackageName) {
        try {
            openMarket(context, packageName, marketPackageName);
            return;
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!");
            return;
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
            return;
        }
    }

    /**
     * Uses the same lookup as startMarket, but with a brand supplied by the caller instead of
     * Build.BRAND and with no result. An empty brand is logged, an unlisted brand does nothing,
     * and a null brand reaches the generic catch.
     */
    public void startMarketWithChannel(Context context, String packageName, String deviceBrand) {
        String marketPackageName;
        try {
            if (TextUtils.isEmpty(deviceBrand.toUpperCase())) {
                Log.e("MarketUtils", "没有读取到手机厂商~~");
            } else if ((marketPackageName = getMarketPackageName(deviceBrand.toUpperCase())) == null || "".equals(marketPackageName)) {
            } else {
                if ("OPPO".equals(deviceBrand) && isInstalled("com.heytap.market", context)) {
                    marketPackageName = "com.heytap.market";
                    startMarket(context, packageName, marketPackageName);
                    return;
                }
                startMarket(context, packageName, marketPackageName);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
        }
    }

    private void openMarket(Context context, String packageName, String marketPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
        }
    }

    /**
     * Returns whatever isInstalled reports for the given package.
     */
    private boolean isCheckBaiduOrYYB(Context context, String packageName) {
        if (isInstalled(packageName, context)) {
            return true;
        }
        return false;
    }

    private boolean isInstalled(String packageName, Context context) {
        // An empty name returns false; a null name passes the equals check and throws
        // NullPointerException at length().
        if ("".equals(packageName) || packageName.length() <= 0) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // exception is swallowed, so packageInfo stays null and the result is false.
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    /**
     * Exact, case-sensitive match, which is why callers upper-case the brand first. Some brands
     * share a store package, and any unlisted brand returns "" rather than null.
     */
    private String getMarketPackageName(String deviceBrand) {
        if ("HUAWEI".equals(deviceBrand)) {
            return "com.huawei.appmarket";
        } else if ("OPPO".equals(deviceBrand)) {
            return "com.oppo.market";
        } else if ("VIVO".equals(deviceBrand)) {
            return "com.bbk.appstore";
        } else if ("XIAOMI".equals(deviceBrand)) {
            return "com.xiaomi.market";
        } else if ("LENOVO".equals(deviceBrand)) {
            return "com.lenovo.leos.appstore";
        } else if ("360".equals(deviceBrand)) {
            return "com.qihoo.appstore";
        } else if ("MEIZU".equals(deviceBrand)) {
            return "com.meizu.mstore";
        } else if ("HONOR".equals(deviceBrand)) {
            return "com.huawei.appmarket";
        } else if ("XIAOLAJIAO".equals(deviceBrand)) {
            return "com.zhuoyi.market";
        } else if ("ZTE".equals(deviceBrand)) {
            return "zte.com.market";
        } else if ("NUBIA".equals(deviceBrand)) {
            return "com.nubia.neostore";
        } else if ("ONEPLUS".equals(deviceBrand)) {
            return "com.oppo.market";
        } else if ("MEITU".equals(deviceBrand)) {
            return "com.android.mobile.appstore";
        } else if ("SONY".equals(deviceBrand)) {
            return "com.android.vending";
        } else if ("GOOGLE".equals(deviceBrand)) {
            return "com.android.vending";
        } else {
            return "";
        }
    }

    private String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Unlike the instance methods, an empty marketPkg leaves the intent unrestricted, so the
     * system resolves the market URI to any app that handles it. An empty appPkg returns without
     * launching. Errors are printed, not logged or returned.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            } else {
                Uri uri = Uri.parse("market://details?id=" + appPkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
