package functions;

import core.FunctionBase;

public interface Function0 extends FunctionBase {
	/**
	 * Callback with no arguments that returns an untyped Object.
	 */
	Object invoke();
}
