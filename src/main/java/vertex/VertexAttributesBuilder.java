/*
 * Collects a fixed number of vertex attributes in the order they are added. Each attribute gets a
 * byte offset equal to the total size of the attributes added before it. build then creates a
 * VertexBinder whose stride is that running total, and it works only after every slot is filled.
 */
package vertex;

import android.opengl.GLES20;

import app.compat.AndroidVersion;
import exceptions.IncompleteBuilderException;

public class VertexAttributesBuilder {
    /**
     * Evaluated once when the class is initialized; on SDK 8 and below every attribute is created
     * as the GLES20Fix-backed subclass.
     */
    private static final boolean useGlesFix = AndroidVersion.isSdkAtMost(8);

    private int attributeCount;
    private int stride;
    private final VertexAttribute[] attributes;

    public VertexAttributesBuilder(int pAttributeCount) {
        this.attributes = new VertexAttribute[pAttributeCount];
    }

    /**
     * The offset given to the new attribute is the stride before its own size is added; adding
     * more attributes than the constructor's count throws ArrayIndexOutOfBoundsException at the
     * assignment.
     */
    public VertexAttributesBuilder addAttribute(int index, String pUVarName, int pElementCount, int pType, boolean pNormalized) {
        if (useGlesFix) {
            this.attributes[this.attributeCount] = (new VertexAttributeCompat(index, pUVarName, pElementCount, pType, pNormalized, this.stride));
        } else {
            this.attributes[this.attributeCount] = (new VertexAttribute(index, pUVarName, pElementCount, pType, pNormalized, this.stride));
        }
        // Unsigned bytes take one byte per element and floats four. For example, a 2-float
        // position followed by a 4-byte colour gives offsets 0 and 8 and a stride of 12. Any other
        // type throws after the slot is already written but before the count advances.
        switch (pType) {
            case GLES20.GL_UNSIGNED_BYTE:
                this.stride += pElementCount;
                break;
            case GLES20.GL_FLOAT:
                this.stride += 4 * pElementCount;
                break;
            default:
                throw new IllegalArgumentException("Unexpected pType: '" + pType + "'.");
        }

        this.attributeCount++;
        return this;
    }

    public VertexBinder build() {
        // Building fails unless exactly the constructor's number of attributes was added.
        if (this.attributeCount != this.attributes.length) {
            throw new IncompleteBuilderException("Not enough " + VertexAttribute.class.getSimpleName() + "s added to this " + this.getClass().getSimpleName() + ".");
        }

        return new VertexBinder(this.stride, this.attributes);
    }
}
