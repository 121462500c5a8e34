/*
 * Contract for placing a list of items onto a canvas, which signals an item that does not fit by
 * throwing LayoutException.
 */
package app.layout;

import graphics.drawing.Canvas;

import java.util.ArrayList;

public interface Packer {
    void layout(final Canvas canvas, final ArrayList items) throws LayoutException;

    public class LayoutException extends Exception
    {
        public LayoutException(final String s) {
            super(s);
        }
    }
}
