package listeners;

/**
 * Told the age the user gave, and whether it is under the age of consent.
 */
public interface AgeConsentListener {
    /**
     * The caller supplies younger. It is not derived from age here.
     */
    void onAgeChosen(int age, boolean younger);
}
