/*
 * Maps drawable resource names, including launcher icons, splash art, button backgrounds and
 * progress bar graphics, to the integer identifiers used to load them.
 */
package ma.adendev.adenproject;

public final class R$drawable {
    public static int asplash = 2131230984;
    public static int button_custom = 2131230996;
    public static int button_menu = 2131230997;
    public static int ic_launcher = 2131231036;
    public static int ic_launcher_background = 2131231037;
    public static int ic_launcher_foreground = 2131231038;
    public static int ic_stat_name = 2131231050;
    public static int progress_wait = 2131231127;
    public static int progressbar = 2131231128;
}
