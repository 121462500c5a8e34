// Part of the 2D engine stand-in: the vertex attribute call that old devices needed a fix for;
// here it is GL's own.
package org.andengine.opengl;

import android.opengl.GLES20;

public abstract class GLES20Fix {
    public static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
    }
}
