package cards;

import game.layout.TableLayout;
import java.util.Random;

public abstract class Dimensions {


    // Position calculation helpers
    public static int margin = 45;

    /**
     * Centers a row of columnCount cards with 10 px gaps on x = 400. For example, 4 cards of width
     * 60 span 270, so bottomX = 265.
     */
    public static float bottomX = 400 - (TableLayout.columnCount * TableLayout.baseCardWidth + (TableLayout.columnCount - 1) * 10)/2f;  // Base X position for the first card

    public static float bottomY = 480 - TableLayout.baseCardHeight - 5; // Global variable for the bottom position

    public static float topX = bottomX; // Starting X-coordinate
    public static float topY = 5 - margin;
    public static float leftX = 5 + (TableLayout.baseCardHeight - TableLayout.baseCardWidth)/2f - margin;


    /**
     * Centers the same span on y = 240, then shifts it up by half of height minus width.
     */
    public static float leftY = 240 - ( TableLayout.columnCount * TableLayout.baseCardWidth + (TableLayout.columnCount - 1) * 10)/2f - (TableLayout.baseCardHeight - TableLayout.baseCardWidth)/2f;
    public static float rightX = 800 - (TableLayout.baseCardHeight) - 5 + (TableLayout.baseCardHeight - TableLayout.baseCardWidth)/2f + margin;
    public static float rightY = leftY; // Starting Y-coordinate


    public static int scoreBoxWidth = 55;
    public static int scoreBoxHeight = 45;

    /**
     * Each character is one of 36 digits or uppercase letters; a length of 0 returns an empty
     * string.
     */
    public static String randomId(int length) {
        Random random = new Random();
        StringBuilder buffer = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            buffer.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(36)));
        }
        return buffer.toString();
    }
}
