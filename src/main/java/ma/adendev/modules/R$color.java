/*
 * Integer identifier of the age_invalid color resource.
 */
package ma.adendev.modules;

public final class R$color {
    public static int age_invalid = 2131099675;
}
