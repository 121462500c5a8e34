/*
 * The private constructor leaves the static field as the only instance, so it can be compared by
 * reference.
 */
package datastore;

final class UnsetMarker {
    public static final UnsetMarker instance = new UnsetMarker();
    private UnsetMarker() {
    }
}
