/*
 * Builds the image name and asset path for each of the four suits as static strings, computed once
 * when the class is initialized.
 */
package cards;

import game.config.GameConfig;

public abstract class CardImages {

    public static String bastosSuit = "bastos";
    public static String espadasSuit = "espadas";
    public static String copasSuit = "copas";
    public static String orosSuit = "oros";

    /**
     * Each name is the suit word followed by GameConfig's cardType, so the config singleton is
     * read during class initialization.
     */
    public static String bastosImageName = bastosSuit + GameConfig.getInstance().cardType;
    public static String espadasImageName = espadasSuit + GameConfig.getInstance().cardType;
    public static String copasImageName = copasSuit + GameConfig.getInstance().cardType;
    public static String orosImageName = orosSuit + GameConfig.getInstance().cardType;

    /**
     * Paths are built from the names above, which works because the names are declared, and so
     * initialized, first.
     */
    public static String bastosImagePath = "baraja/" + bastosImageName + ".png";
    public static String espadasImagePath = "baraja/" + espadasImageName + ".png";
    public static String copasImagePath = "baraja/" + copasImageName + ".png";
    public static String orosImagePath = "baraja/" + orosImageName + ".png";
}
