/*
 * Integer identifier of the XML resource whose values SplashActivityImpl passes to
 * setDefaultsAsync as remote configuration defaults.
 */
package ma.adendev.adenproject;

public final class R$xml {
    public static int remote_config_defaults = 2132148230;
}
