/*
 * Callback that takes five Object arguments and returns an Object result.
 */
package functions;

public interface Function5 {
	Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5);
}
