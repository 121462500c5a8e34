package privacy;

/**
 * A service slot of the registry; it has no members yet.
 */
public interface AnalyticsTracker {
}
