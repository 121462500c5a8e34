/*
 * Declares an empty package-private abstract class that extends Container and adds no members.
 */
package app.widget;

abstract class Panel extends Container {
}
