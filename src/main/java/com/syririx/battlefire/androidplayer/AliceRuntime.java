package com.syririx.battlefire.androidplayer;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls into the Alice engine's native library, which runs the game's scripts.
 */
public class AliceRuntime {
    static {
        System.loadLibrary("Alice");
    }

    /** Runs the global script method table.method(arg) on the main thread. */
    public static void RunGlobalMethodOnMainThread(final String table, final String method, final String arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RunGlobalMethod(table, method, arg);
            }
        });
    }

    private static native void RunGlobalMethod(String table, String method, String arg);
}
