package com.syririx.battlefire.androidplayer;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Alice engine's native library, as a Robolectric shadow of AliceRuntime: it skips
 * the library load and runs no script, it only logs each global method call it is given.
 */
@Implements(AliceRuntime.class)
public class ShadowAliceRuntime {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void RunGlobalMethod(String table, String method, String arg) {
        Log.v("Alice", "RunGlobalMethod " + table + "." + method + " " + arg);
    }
}
