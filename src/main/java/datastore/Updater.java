/*
 * Contract that applies a two-argument transform for a request and returns the result.
 */
package datastore;

import functions.Function2;

public interface Updater {
    Object apply(Function2 transform, Object request);
}
