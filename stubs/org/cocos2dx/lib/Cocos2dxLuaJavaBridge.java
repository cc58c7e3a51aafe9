/*
 * Stand-in for the Cocos2d-x engine's Lua bridge: there is no Lua here, so what Java sends to a Lua
 * function is logged under the tag "Lua" for a run or a test to read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Lua", luaFunctionId + " " + value);
        return 0;
    }
}
