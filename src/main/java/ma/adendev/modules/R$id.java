/*
 * Integer view identifiers for the consent and age screens. They cover the agree, disagree, back
 * and OK buttons, the age checkbox and date picker, the page containers, the question, service,
 * error and text views, a toolbar, and the progress layout. ConsentActivity looks up consentPref
 * as the parent that receives the inflated progress layout.
 */
package ma.adendev.modules;

public final class R$id {
    public static int btAgeOK = 2131361969;
    public static int btAgree = 2131361970;
    public static int btBack = 2131361971;
    public static int btDisagree = 2131361972;
    public static int btOk = 2131361973;
    public static int cardView = 2131361980;
    public static int cbAge = 2131361982;
    public static int consentPref = 2131362001;
    public static int datePicker1 = 2131362015;
    public static int llPage0 = 2131362147;
    public static int llPage1 = 2131362148;
    public static int llPages = 2131362149;
    public static int pbWProgress = 2131362273;
    public static int pbWProgressLayout = 2131362274;
    public static int toolbar = 2131362423;
    public static int tvPPInfo = 2131362438;
    public static int tvQuestion = 2131362439;
    public static int tvServiceErr = 2131362440;
    public static int tvServiceInfo1 = 2131362441;
    public static int tvServiceInfo2 = 2131362442;
    public static int tvServiceInfo3 = 2131362443;
    public static int tvText1 = 2131362444;
    public static int tvText2 = 2131362445;
    public static int tvText3 = 2131362446;
}
