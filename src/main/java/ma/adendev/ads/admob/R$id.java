/*
 * Integer view identifiers for the game play container, its drawing surface and the top and bottom
 * ad views.
 */
package ma.adendev.ads.admob;

public final class R$id {
    public static int glGamePlay = 2131362091;
    public static int glGamePlayAdViewBottom = 2131362092;
    public static int glGamePlayAdViewTop = 2131362095;
    public static int glGamePlaySurface = 2131362096;
}
