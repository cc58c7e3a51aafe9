/*
 * Stand-in for the project's missing native library "native-lib": a Robolectric shadow that gives
 * deviceinfo's three native methods their bodies. Each id is the MD5 hex of its arguments (same input,
 * same id); the v3 id starts with its type. Listed in robolectric.properties.
 */
package com.belsalix.module.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Implements(value = deviceinfo.class, isInAndroidSdk = false)
public class ShadowDeviceinfo {

    @Implementation
    protected String getV3DeviceIDFromJNI(int nType, String strDeviceID) {
        return nType + "-" + md5("v3:" + strDeviceID);
    }

    @Implementation
    protected String getDeviceSignFromJNI(int nType, String strDeviceID) {
        return md5("sign:" + nType + ":" + strDeviceID);
    }

    @Implementation
    protected String getV2DeviceIDFromJNI(String strUUID, String strUtdid) {
        return md5("v2:" + strUUID + ":" + strUtdid);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
