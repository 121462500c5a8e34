/*
 * Integer identifier of a single raw resource file, served as an unprocessed byte stream.
 */
package ma.adendev.modules;

public final class R$raw {
    public static int abdotvalres = 2131886080;
}
