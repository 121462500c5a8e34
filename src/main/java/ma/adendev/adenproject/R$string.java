/*
 * Integer identifiers for string resources holding ad network and app identifiers, leaderboard
 * identifiers, a web client identifier, a notification channel identifier and the no-internet
 * error title and description. Code passes these identifiers to resource lookups to get the
 * configured text.
 */
package ma.adendev.adenproject;

public final class R$string {
    public static int admob_mi_id = 2131951658;
    public static int admob_yd_id = 2131951659;
    public static int app_id = 2131951717;
    public static int default_web_client_id = 2131951790;
    public static int err_no_internet_desc = 2131951793;
    public static int err_no_internet_title = 2131951794;
    public static int hw_ad_id_banner = 2131951880;
    public static int hw_ad_id_interstitial = 2131951881;
    public static int hw_ad_id_splash = 2131951882;
    public static int hw_leaderboard_id = 2131951883;
    public static int leaderboard_id = 2131951895;
    public static int publisher_id = 2131952036;
    public static int r_notification_channel_id = 2131952040;
    public static int urllink_app_notfound = 2131952079;
    public static int yodo1_app_key = 2131952083;
}
