// Part of the 2D engine stand-in: a texture.
package graphics.core;

public interface Target {
}
