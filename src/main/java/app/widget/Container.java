/*
 * Declares an empty package-private abstract class at the base of the widget class chain.
 */
package app.widget;

abstract class Container {
}
