package service.nearby;

/**
 * Receives the Nearby connection events; none is attached yet.
 */
public interface NearbyHandler {
}
