// Part of the 2D engine stand-in: how a vertex buffer is used.
package app.vbo;

public enum BufferUsage {
    STATIC, DYNAMIC
}
