/* Stand-in for React Native (its runtime cannot load on a JVM): only the members this project calls. */
package com.facebook.react.bridge;

import java.util.ArrayList;

/** Backed by a Java list; made by Arguments.createArray(). */
public class WritableArray {
    private final ArrayList<Object> mList = new ArrayList<>();

    WritableArray() {
    }

    public void pushString(String value) {
        mList.add(value);
    }

    @Override
    public String toString() {
        return mList.toString();
    }
}
