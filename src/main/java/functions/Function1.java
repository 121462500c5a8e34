/*
 * Callback that takes one Object argument and returns an Object result.
 */
package functions;

public interface Function1 {
	Object invoke(Object t1);
}
