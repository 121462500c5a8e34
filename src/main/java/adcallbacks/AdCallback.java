package adcallbacks;

/**
 * Handed to the ad manager with the ads; it has nothing to be told yet.
 */
public interface AdCallback {
}
