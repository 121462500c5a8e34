package functions;

import core.FunctionBase;

public interface Function2 extends FunctionBase {
	/**
	 * Two-argument callback whose arguments and result are untyped Objects.
	 */
	Object invoke(Object t1, Object t2);
}
