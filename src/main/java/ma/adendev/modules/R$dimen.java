/*
 * Integer identifiers for the large and small paddings and the big, normal and small text sizes of
 * the GDPR dialogs.
 */
package ma.adendev.modules;

public final class R$dimen {
    public static int gdpr_big_padding = 2131165382;
    public static int gdpr_small_padding = 2131165383;
    public static int gdpr_text_size_big = 2131165384;
    public static int gdpr_text_size_normal = 2131165385;
    public static int gdpr_text_size_small = 2131165386;
}
