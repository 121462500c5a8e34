/*
 * Declares a contract for testing whether a string is accepted and for producing a transformed
 * string.
 */
package app.filter;

public interface TextFilter {
  public boolean accepts(String text);

  public String transform(String text);
}
