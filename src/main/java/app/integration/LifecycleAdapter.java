package app.integration;

import service.lifecycle.LifecycleSink;

/**
 * Implements LifecycleSink with no members of its own.
 */
public class LifecycleAdapter implements LifecycleSink {
}
