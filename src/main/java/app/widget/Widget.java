/*
 * Declares the public abstract end of the Container and Panel chain, with no members of its own.
 */
package app.widget;

public abstract class Widget extends Panel {
}
