/*
 * Fixed positions, sizes and delays for laying out cards on an 800 by 480 table. The fields are
 * initialized in text order, so each may use only those above it.
 */
package game.layout;

public interface TableLayout {// size 800x480
    float[] marginXY = new float[]{5f, 5f};
    float[] anchorXY = new float[]{342f, 50f};
    Integer baseCardWidth = 65;
    Integer baseCardHeight = 103;
    Integer basePileWidth  = 89;
    Integer basePileHeight = 138;
    Integer n_card_w = baseCardWidth;
    Integer n_card_h = baseCardHeight;
    Integer handW = 85;
    Integer handH = 129;
    int deckWidth = (n_card_w * 5) + 20;
    int deckHeight = (n_card_h * 2) + 20;
    Integer columnCount = 3;
    Float gp_x = (800f - (n_card_w + 7.5f) * columnCount) / 2f;
    Integer stackOffsetY = n_card_h * 2;
    Integer dealDelay = 500;
    Integer moveDelay = 100;
    Integer idleDelay = 222;
    Integer gap = 42;
    Float textGap = gap+05f;
    int stepX = n_card_w + 5;
    int stepY = n_card_h + 5;
    /**
     * With deckWidth 65×5+20 = 345 and deckHeight 103×2+20 = 226, integer division centres the
     * deck at deckX 227 and deckY 127.
     */
    int deckX = (800 - deckWidth) / 2;
    int deckY = (480 - deckHeight) / 2;
    /**
     * Columns step by stepX 70 after an extra 5, giving 227, 302, 372, 442 and 512; the rows are
     * 127 and 240.
     */
    float[] xPos = new float[]{deckX, deckX+5+stepX, deckX+5+stepX+stepX, deckX+5+stepX+stepX+stepX, deckX+5+stepX+stepX+stepX+stepX };
    float[] yPos = new float[]{deckY, deckY+5+stepY};
    float mnmpX = xPos[2]+stepX;
    float mnmpY = yPos[1];
    Integer handOffsetX = n_card_w * 5;
}
