/*
 * Callback that takes three Object arguments and returns an Object result.
 */
package functions;

public interface Function3 {
	Object invoke(Object t1, Object t2, Object t3);
}
