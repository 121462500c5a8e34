package functions;

import core.FunctionBase;

/**
 * Declares no invoke method of its own; only FunctionBase members apply.
 */
public interface Function14 extends FunctionBase {
}
