/*
 * Throws the given ErrorHolder from invoke and rethrows whatever is caught unchecked, so invoke
 * never returns normally; rethrow's RuntimeException return type lets the caller write throw
 * rethrow(e).
 */
package exceptions;

import actions.ThrowingAction;
import requests.Request;
import actions.ErrorHolder;

public final class SneakyThrower implements ThrowingAction {

    @Override
    public Object invoke(ErrorHolder provider, Request callbackWithNoReturn) {
        try {
            throw provider;
        }
        catch (Throwable e) {throw rethrow(e);}
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
            throws T
    {
        throw (T) throwable;
    }
}
