/*
 * Loads the androidjni native library once, when the class initializes, and passes a string to its
 * native v_string method only if loading succeeded. If the library is missing, calls to
 * notifyNative do nothing instead of throwing.
 */
package ma.adendev.modules.utils;

public class NativeCodeInterface {
    static {
        // The flag starts as true before the load attempt, and any Throwable from loading resets
        // it to false. The field declaration below has no initializer, so the value set here
        // stands.
        libraryLoaded = true;
        try {
            System.loadLibrary("androidjni");
        } catch (Throwable th) {
            libraryLoaded = false;
        }
    }

    public static boolean libraryLoaded;

    public native void v_string(String str);

    public void notifyNative(String packageName) {
        if (!libraryLoaded) {
            return;
        }
        v_string(packageName);
    }
}
