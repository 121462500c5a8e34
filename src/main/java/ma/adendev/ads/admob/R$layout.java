/*
 * Integer identifier of the playad layout resource, used when inflating views.
 */
package ma.adendev.ads.admob;

public final class R$layout {
    public static int playad_layout = 2131558570;
}
