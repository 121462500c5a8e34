package app.transform;

import app.data.Value;

/**
 * Converts an input object, with behaviour shaped by the given options.
 */
public interface Transformer {
    Object transform(Object input, Value options);
}
