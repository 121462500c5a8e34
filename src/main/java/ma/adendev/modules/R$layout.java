/*
 * Integer identifiers for the age, consent, no-internet and GDPR dialog layouts and for the
 * progress bar layout. ConsentActivity uses consent_layout as its content and inflates layout_pbar
 * into it.
 */
package ma.adendev.modules;

public final class R$layout {
    public static int age_dialog = 2131558430;
    public static int consent_layout = 2131558447;
    public static int dialog_no_internet = 2131558468;
    public static int gdpr_dialog = 2131558471;
    public static int gdpr_dialog_bottom = 2131558472;
    public static int gdpr_dialog_err = 2131558473;
    public static int layout_pbar = 2131558479;
}
