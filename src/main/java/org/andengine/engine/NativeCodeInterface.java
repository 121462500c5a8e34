/*
 * Binds one native string-taking method to the androidjni library.
 */
package org.andengine.engine;

public class NativeCodeInterface {

    static {
        // Runs once at class initialization, before any native call.
        System.loadLibrary("androidjni");
    }

    public native void v_string(String value);
}
