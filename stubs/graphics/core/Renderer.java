// Part of the 2D engine stand-in: the texture manager that atlases belong to.
package graphics.core;

public class Renderer {
}
