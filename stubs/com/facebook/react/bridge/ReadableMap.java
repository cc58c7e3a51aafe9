/* Stand-in for React Native (its runtime cannot load on a JVM): only the members this project calls. */
package com.facebook.react.bridge;

import java.util.HashMap;

/** Backed by a Java map; made by Arguments.createMap(). */
public class ReadableMap {
    protected final HashMap<String, Object> mMap = new HashMap<>();

    ReadableMap() {
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mMap);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
