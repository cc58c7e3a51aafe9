/* Stand-in for React Native (its runtime cannot load on a JVM): only the members this project calls. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
