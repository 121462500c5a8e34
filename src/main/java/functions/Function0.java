/*
 * Callback that takes no arguments and returns an Object result.
 */
package functions;

public interface Function0 {
	Object invoke();
}
