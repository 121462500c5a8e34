/*
 * Callback that takes four Object arguments and returns an Object result.
 */
package functions;

public interface Function4 {
	Object invoke(Object t1, Object t2, Object t3, Object t4);
}
