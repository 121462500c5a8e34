/*
 * Holds one static method that does nothing when called.
 */
package app.credentials;

public abstract class NoOpHelperAlt {

    public static void noOp() {

    }

}
