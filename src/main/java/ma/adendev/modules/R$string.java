/*
 * Integer identifiers for the strings of the consent flow. They cover the GDPR and age dialog
 * titles, button labels and body texts, the labels for the kinds of data use, list separators, and
 * the resource names tied to the region check and to stored consent preferences. Callers resolve
 * these identifiers through resource lookups, so translations and edits happen in the string
 * resources without code changes.
 */
package ma.adendev.modules;

public final class R$string {
    public static int check_internet_connection = 2131951760;
    public static int consent_age = 2131951782;
    public static int consent_npa = 2131951783;
    public static int default_summary = 2131951789;
    public static int gdpr_age_invalid = 2131951825;
    public static int gdpr_age_not_confirmed = 2131951826;
    public static int gdpr_age_privacy = 2131951827;
    public static int gdpr_buy_app = 2131951828;
    public static int gdpr_cheap = 2131951829;
    public static int gdpr_dialog_age_title = 2131951830;
    public static int gdpr_dialog_age_validate = 2131951831;
    public static int gdpr_dialog_agree = 2131951832;
    public static int gdpr_dialog_back = 2131951833;
    public static int gdpr_dialog_close = 2131951834;
    public static int gdpr_dialog_confirm_age = 2131951835;
    public static int gdpr_dialog_disagree_buy_app = 2131951836;
    public static int gdpr_dialog_disagree_info = 2131951837;
    public static int gdpr_dialog_disagree_no_ads = 2131951838;
    public static int gdpr_dialog_disagree_no_thanks = 2131951839;
    public static int gdpr_dialog_err_ok = 2131951840;
    public static int gdpr_dialog_question = 2131951841;
    public static int gdpr_dialog_question_ads_info = 2131951842;
    public static int gdpr_dialog_text1 = 2131951843;
    /**
     * The plural and singular forms of the second dialog text are separate plain string entries
     * rather than one plurals resource, so the code that uses them has to pick the form itself.
     */
    public static int gdpr_dialog_text2_plural = 2131951844;
    public static int gdpr_dialog_text2_singular = 2131951845;
    public static int gdpr_dialog_text3 = 2131951846;
    public static int gdpr_dialog_text_err = 2131951847;
    public static int gdpr_dialog_text_explicit_non_personalised_info1 = 2131951848;
    public static int gdpr_dialog_text_info1 = 2131951849;
    public static int gdpr_dialog_text_info3 = 2131951850;
    public static int gdpr_dialog_text_info3_privacy_policy_part = 2131951851;
    public static int gdpr_dialog_title = 2131951852;
    public static int gdpr_free = 2131951853;
    /**
     * These five entries group a request URL with four names whose prefix ties them to the same
     * region check.
     */
    public static int gdpr_googles_check_is_eaa_request_url = 2131951854;
    public static int gdpr_googles_check_json_field_companies = 2131951855;
    public static int gdpr_googles_check_json_field_company_name = 2131951856;
    public static int gdpr_googles_check_json_field_is_request_in_eea_or_unknown = 2131951857;
    public static int gdpr_googles_check_json_field_policy_url = 2131951858;
    /**
     * There are two separators, a general one and one for the last position in a list.
     */
    public static int gdpr_last_list_seperator = 2131951859;
    public static int gdpr_list_seperator = 2131951860;
    /**
     * The preference entries are string resources too, so changing their text also changes the
     * file or key names under which stored values are looked up.
     */
    public static int gdpr_preference = 2131951861;
    public static int gdpr_preference_app_version = 2131951862;
    public static int gdpr_preference_date = 2131951863;
    public static int gdpr_preference_file = 2131951864;
    public static int gdpr_preference_is_in_eea_or_unknown = 2131951865;
    public static int gdpr_show_me_partners = 2131951866;
    public static int gdpr_type_ads = 2131951867;
    public static int gdpr_type_analytics = 2131951868;
    public static int gdpr_type_cloud_database = 2131951869;
    public static int gdpr_type_crash = 2131951870;
    public static int gdpr_type_notifications = 2131951871;
    public static int gdpr_withdraw_consent = 2131951872;
    public static int icon_default = 2131951885;
    public static int icon_label = 2131951886;
    public static int in_eea = 2131951887;
    public static int loading = 2131951898;
    public static int msg_confirm_close_form = 2131951938;
    public static int request_permission_notif = 2131952042;
    public static int resource_pass = 2131952043;
}
