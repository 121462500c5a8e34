package banner;

/**
 * Banner sizes that remote config can name; any other name means the standard banner.
 */
public enum BannerType {
    /**
     * Remote config has to give one of these constant names.
     */
    SMART_BANNER, ADAPTIVE_BANNER, LARGE_BANNER
}
