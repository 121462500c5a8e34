/*
 * Keeps the same attribute description, but bind calls GLES20Fix.glVertexAttribPointer instead of
 * GLES20; VertexAttributesBuilder picks this subclass on SDK 8 and below.
 */
package vertex;

import org.andengine.opengl.GLES20Fix;

public class VertexAttributeCompat extends VertexAttribute {

    public VertexAttributeCompat(int index, String name, int size, int type, boolean normalized, int offsetBytes) {
        super(index, name, size, type, normalized, offsetBytes);
    }

    @Override
    public void bind(int stride) {
        GLES20Fix.glVertexAttribPointer(super.index, super.size, super.type, super.normalized, stride, super.offset);
    }
}
