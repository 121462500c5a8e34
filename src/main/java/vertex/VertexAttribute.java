/*
 * Describes one vertex attribute: its location index, component count, GL type, normalization flag
 * and byte offset within an interleaved vertex. bind passes these to glVertexAttribPointer
 * together with the stride the caller supplies.
 */
package vertex;

import android.opengl.GLES20;

public class VertexAttribute {
    final int index;
    final String name;
    final int size;
    final int type;
    final boolean normalized;
    final int offset;

    public VertexAttribute(int index, String uVarName, int elementCount, int elementType, boolean normalized, int offsetBytes) {
        this.index = index;
        name = uVarName;
        size = elementCount;
        type = elementType;
        this.normalized = normalized;
        offset = offsetBytes;
    }

    public void bind(int stride) {
        GLES20.glVertexAttribPointer(this.index, this.size, this.type, this.normalized, stride, this.offset);
    }
}
