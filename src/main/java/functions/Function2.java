/*
 * Callback that takes two Object arguments and returns an Object result.
 */
package functions;

public interface Function2 {
	Object invoke(Object t1, Object t2);
}
