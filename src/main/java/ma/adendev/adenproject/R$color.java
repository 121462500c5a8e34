/*
 * Static integer resource identifiers for the app's colors, so code and layouts refer to each
 * color by name instead of by number.
 */
package ma.adendev.adenproject;

public final class R$color {
    public static int black = 2131099712;
    public static int purple_200 = 2131100456;
    public static int purple_500 = 2131100457;
    public static int purple_700 = 2131100458;
    public static int teal_200 = 2131100471;
    public static int teal_700 = 2131100472;
    public static int white = 2131100475;
}
