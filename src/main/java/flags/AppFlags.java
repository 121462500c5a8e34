package flags;

/**
 * Process-wide switches for ads, sign-in and the menu. consentGiven is the user's answer to the
 * consent dialog and gates every ad request.
 */
public abstract class AppFlags {
    public static boolean consentGiven = false;
    /**
     * BDApplicationExt.showAppOpenAd checks showAds before loading an app-open ad.
     */
    public static boolean showAds = true;
    public static boolean showInterstitial = true;
    public static boolean showBanner = true;
    public static boolean openAdEnabled = true;
    public static boolean showMenu = true;
    public static boolean gpgAuthEnabled = false;
    public static boolean firebaseAuthEnabled = false;
    public static boolean firebaseAuthYoungEnabled = false;
    /**
     * playerCode is a String, not a number, so compare it with equals.
     */
    public static String playerCode = "1";
}
