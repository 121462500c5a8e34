// Part of the 2D engine stand-in: the vertex buffer manager that entities are built with. Nothing
// is drawn, so it holds no buffers.
package app.vbo;

public class VertexBufferManager {
}
