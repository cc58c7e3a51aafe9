package cn.zenbedex.android.provider.query;

/**
 * Only reader is set on construction; value starts null, status and timestamp zero.
 */
class ProviderRecord {

    final ContentProviderFlagReader reader;
    String value;
    int status;
    long timestamp;

    ProviderRecord(ContentProviderFlagReader reader) {
        this.reader = reader;
    }
}
