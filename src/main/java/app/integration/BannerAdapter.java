package app.integration;

import service.banner.BannerSink;

/**
 * Implements BannerSink with no members of its own.
 */
public class BannerAdapter implements BannerSink {
}
