/*
 * Integer identifiers for the square and round launcher icon resources.
 */
package ma.adendev.adenproject;

public final class R$mipmap {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_round = 2131755009;
}
