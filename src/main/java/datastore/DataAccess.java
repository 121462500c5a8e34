/*
 * Exposes stored data as a flow and applies a transforming update with a request.
 */
package datastore;

import flows.DataFlow;
import functions.Function2;
import net.Request;

public interface DataAccess {
    DataFlow getData();
    Object update(Function2 transformation, Request request);
}
