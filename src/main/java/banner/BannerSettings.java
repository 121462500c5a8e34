package banner;

/**
 * The preferred place of a banner on the screen.
 */
public enum BannerSettings {
    /**
     * Only the top and bottom edges can be chosen.
     */
    TOP, BOTTOM
}
