package cn.zenbedex.android.provider.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import cn.zenbedex.android.ipc.provider.BindCallback;
import cn.zenbedex.android.ipc.InfoCollector;
import cn.zenbedex.android.shell.common.StringCodec;

/**
 * Collects info by querying content providers
 */
public class ContentProviderIdReader extends InfoCollector {

    private static final String authorityUri = StringCodec.decode("", "", "");
    private static final String keyColumnName = StringCodec.decode("", "", "");
    private static final String keyColumnSource = StringCodec.decode("", "", "");
    private static final String keyVersionName = StringCodec.decode("", "", "");
    private static final String keyTokenName = StringCodec.decode("", "", "");
    private static final String keyDeviceId = StringCodec.decode("", "", "");
    private static final String keyAltDeviceId = StringCodec.decode("", "", "");
    private static final String providerAuthority = StringCodec.decode("", "", "");

    public ContentProviderIdReader(Context context, BindCallback callback) {
        super(context, callback);

        callback.bind(this);
    }

    private String providerAuthority() {
        return StringCodec.decode("", "", "");
    }

    private String queryProviderValue(String pKey, String pAuthority) {
        String queryUri;
        if (pKey.equals(StringCodec.decode("", "", ""))) {
            queryUri = StringCodec.decode("", "", "");
        } else if (pKey.equals(StringCodec.decode("", "", ""))) {
            queryUri = StringCodec.decode("", "", "") + pAuthority;
        } else if (pKey.equals(StringCodec.decode("", "", ""))) {
            queryUri = StringCodec.decode("", "", "") + pAuthority;
        } else {
            log(StringCodec.decode("", "", ""));
            return null;
        }
        Uri uri = Uri.parse(queryUri);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String value = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                try {
                    int index = cursor.getColumnIndex(StringCodec.decode("", "", ""));
                    value = cursor.getString(index);
                } catch (Exception e) {
                    log(StringCodec.decode("", "", "") + this.getClass().getSimpleName() + StringCodec.decode("", "", "") + e);
                    Log.e(StringCodec.decode("", "", ""), StringCodec.decode("", "", ""), e);
                }
            }
            cursor.close();
        }
        return value;
    }

    private String queryByKey(String pKey) {
        return queryProviderValue(pKey, StringCodec.decode("", "", ""));
    }

    @Override
    public String getDeviceId() {
        String providerAuthority = providerAuthority();

        return queryProviderValue(StringCodec.decode("", "", ""), providerAuthority);
    }

    @Override
    public String getSessionId() {
        return queryByKey(StringCodec.decode("", "", ""));
    }

    @Override
    public String getAppInfo() {
        String providerAuthority = providerAuthority();

        return queryProviderValue(StringCodec.decode("", "", ""), providerAuthority);
    }
}
