/*
 * Integer identifier of the play layout resource, used when inflating views.
 */
package ma.adendev.adenproject;

public final class R$layout {
    public static int play_layout = 2131558569;
}
