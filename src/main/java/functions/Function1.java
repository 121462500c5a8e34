package functions;

import core.FunctionBase;

public interface Function1 extends FunctionBase {
	/**
	 * One-argument callback whose argument and result are untyped, so callers must cast.
	 */
	Object invoke(Object t1);
}
