package listeners;

/**
 * Told once, when the consent dialog closes, whether the user agreed.
 */
public interface ConsentDialogListener {
    /**
     * ConsentDialog calls this after saving the answer and dismissing the dialog.
     */
    void onClosed(boolean consent);
}
