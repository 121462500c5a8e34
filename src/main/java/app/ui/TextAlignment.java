/*
 * Horizontal text alignment: left, centred or right.
 */
package app.ui;

public enum TextAlignment {
    LEFT,
    CENTER,
    RIGHT;
}
