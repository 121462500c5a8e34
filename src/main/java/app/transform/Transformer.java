/*
 * Single-method contract that maps an input object and an options object to a result.
 */
package app.transform;

public interface Transformer {
    Object transform(Object input, Object options);
}
