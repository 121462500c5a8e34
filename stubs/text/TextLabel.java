// Part of the 2D engine stand-in: an entity showing a line of text. Its size follows the text:
// each character takes six tenths of the font size.
package text;

import app.vbo.VertexBufferManager;
import entity.Scene;

public class TextLabel extends Scene {
    private final Font font;
    private String text;

    public TextLabel(float x, float y, Font font, String text, VertexBufferManager vertexManager) {
        super(x, y, 0, 0);
        this.font = font;
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        width = text.length() * font.getSize() * 0.6f;
        height = font.getSize();
    }

    public String getText() {
        return text;
    }
}
