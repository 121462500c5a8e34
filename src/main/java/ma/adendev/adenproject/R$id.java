/*
 * Integer view identifiers for the root containers and the top and bottom ad views.
 */
package ma.adendev.adenproject;

public final class R$id {
    public static int container = 2131362002;
    public static int containerRoot = 2131362003;
    public static int glGamePlayAdViewBottom = 2131362092;
    public static int glGamePlayAdViewTop = 2131362095;
}
