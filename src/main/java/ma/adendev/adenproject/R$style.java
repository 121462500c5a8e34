/*
 * Integer identifier of the app's theme style resource.
 */
package ma.adendev.adenproject;

public final class R$style {
    public static int Theme_RondaMakla = 2132017864;
}
