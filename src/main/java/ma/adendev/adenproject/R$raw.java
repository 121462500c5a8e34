/*
 * Integer identifiers for six raw resource files, which Android serves as unprocessed byte streams
 * rather than compiled values.
 */
package ma.adendev.adenproject;

public final class R$raw {
    public static int fgtlhsuxfc = 2131886104;
    public static int flhnytzuxo = 2131886107;
    public static int jyxwcqitkg = 2131886127;
    public static int oqfxeyarbg = 2131886145;
    public static int rrofahbbut = 2131886154;
    public static int rvkvdyjuln = 2131886155;
}
