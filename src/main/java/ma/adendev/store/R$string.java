/*
 * Integer identifier of the string shown for an unspecified sign-in error.
 */
package ma.adendev.store;

public final class R$string {
    public static int signin_other_error = 2131952067;
}
