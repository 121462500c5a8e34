// Part of the 2D engine stand-in: a modifier, as its listeners see it.
package targets;

public interface Target {
}
