/*
 * Single-method contract run with an ErrorHolder and a request, returning a result.
 */
package datastore;

import net.Request;

public interface ThrowingAction {
    Object run(ErrorHolder error, Request request);
}
