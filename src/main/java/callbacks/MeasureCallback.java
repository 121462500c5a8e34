package callbacks;

/**
 * Told once the screen has been measured and the resources installed.
 */
public interface MeasureCallback {
    void onMeasured();
}
