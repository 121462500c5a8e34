/*
 * Contract for a view that reports whether it is ready and can be refreshed, plus an empty nested
 * base class.
 */
package app.ui;

public interface ViewController {
    boolean isReady();
    void refresh();

    class ViewControllerBase {}
}
