// Part of the 2D engine stand-in: options a texture is rendered with.
package graphics.core;

public interface Options {
}
