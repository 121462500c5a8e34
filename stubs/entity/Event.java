// Part of the 2D engine stand-in: anything that can be placed in a scene (the engine's entity
// interface).
package entity;

public interface Event {
}
