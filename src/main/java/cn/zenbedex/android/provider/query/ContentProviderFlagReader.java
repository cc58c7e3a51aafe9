package cn.zenbedex.android.provider.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import cn.zenbedex.android.ipc.provider.BindCallback;
import cn.zenbedex.android.ipc.InfoCollector;
import cn.zenbedex.android.shell.common.StringCodec;

/**
 * 通过ContentProvider查询数据, 仅在该provider可用时查询.
 */
public class ContentProviderFlagReader extends InfoCollector {

    private static final String keyFlagName = StringCodec.decode("", "", "");
    private static final String keyDeviceIdField = StringCodec.decode("", "", "");
    private static final String keyAltDeviceIdField = StringCodec.decode("", "", "");
    private static final String keyDeviceIdName = StringCodec.decode("", "", "");
    private static final String keyVersionField = StringCodec.decode("", "", "");
    private static final String keyTokenField = StringCodec.decode("", "", "");
    private static final String authorityUriField = StringCodec.decode("", "", "");
    private static final String keyColumnField = StringCodec.decode("", "", "");
    private boolean supported = false;

    public ContentProviderFlagReader(Context context, BindCallback callback) {
        super(context, callback);

        supported = checkSupported();

        callback.bind(this);
    }

    /**
     * 检查该provider是否可用
     */
    private boolean checkSupported() {
        Uri uri = Uri.parse(StringCodec.decode("", "", ""));

        Cursor cursor =  context.getContentResolver().query(uri, null, null, new String[]{StringCodec.decode("", "", "")}, null);
        if(cursor != null && cursor.moveToFirst()) {
            try {
                int index = cursor.getColumnIndex(StringCodec.decode("", "", ""));
                String value = cursor.getString(index);
                return StringCodec.decode("", "", "").equals(value);
            } finally {
                cursor.close();
            }
        }
        if(cursor != null) {
            cursor.close();
        }
        log(StringCodec.decode("", "", ""));
        return false;
    }

    private ProviderRecord parseCursor(Cursor cursor) {
        int valueIndex;
        int statusIndex;
        int timestampIndex;
        ProviderRecord record = new ProviderRecord(this);
        if(cursor == null) {
            log(StringCodec.decode("", "", ""));
            return null;
        }
        if(!cursor.isClosed()) {
            try {
                cursor.moveToFirst();
                valueIndex = cursor.getColumnIndex(StringCodec.decode("", "", ""));
                if (valueIndex < 0) {
                    log(StringCodec.decode("", "", ""));
                }
                record.value = cursor.getString(valueIndex);

                statusIndex = cursor.getColumnIndex(StringCodec.decode("", "", ""));
                if(statusIndex < 0) {
                    log(StringCodec.decode("", "", ""));
                }
                record.status = cursor.getInt(statusIndex);

                timestampIndex = cursor.getColumnIndex(StringCodec.decode("", "", ""));
                if(timestampIndex < 0) {
                    log(StringCodec.decode("", "", ""));
                }
                record.timestamp = cursor.getLong(timestampIndex);
            } catch (Exception e) {
                log(StringCodec.decode("", "", "") + e.toString());
            } finally {
                cursor.close();
            }
        }else {
            log(StringCodec.decode("", "", ""));
            return null;
        }
        return record;
    }

    private String queryString(String key) {
        String queryUri = StringCodec.decode("", "", "");
        Uri uri = Uri.parse(queryUri);

        ContentResolver contentResolver = context.getContentResolver();
        ProviderRecord record = parseCursor(contentResolver.query(uri, null, null, new String[]{key}, null));
        if(record != null) {
            int status = record.status;
            return record.value;
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        if(!supported) {
            log(StringCodec.decode("", "", ""));
            return null;
        }
        return queryString(StringCodec.decode("", "", ""));
    }

    @Override
    public String getSessionId() {
        if(!supported) {
            log(StringCodec.decode("", "", ""));
            return null;
        }
        return queryString(StringCodec.decode("", "", ""));
    }

    @Override
    public String getAppInfo() {
        if(!supported) {
            log(StringCodec.decode("", "", ""));
            return null;
        }
        return queryString(StringCodec.decode("", "", ""));
    }

}
