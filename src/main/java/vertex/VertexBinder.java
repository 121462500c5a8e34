/*
 * Holds the attributes and one shared stride; bind sets each attribute's pointer in array order,
 * passing every attribute the same stride.
 */
package vertex;

public class VertexBinder {
    private final VertexAttribute[] attributes;
    private final int stride;

    public VertexBinder(int stride, VertexAttribute... attributes) {
        this.attributes = attributes;
        this.stride = stride;
    }

    public void bind() {
        for (VertexAttribute attribute : this.attributes) {
            attribute.bind(this.stride);
        }
    }
}
