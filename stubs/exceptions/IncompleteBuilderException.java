// Part of the 2D engine stand-in: a builder used before it had all its parts.
package exceptions;

public class IncompleteBuilderException extends RuntimeException {
    public IncompleteBuilderException(String message) {
        super(message);
    }
}
