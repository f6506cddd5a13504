package com.peltelin.driver.nmodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The splash image type is taken from the URL's last path segment, not from its query.
 */
public class NSplashResponseTest {

    private static String extensionOf(String url) {
        NSplashResponse.Entity entity = new NSplashResponse.Entity();
        entity.imageUrl = url;
        return entity.getImageExtension();
    }

    @Test
    public void extensionComesFromThePathOnly() {
        assertEquals("GIF", extensionOf("http://img.test/ads/a.gif?f=b.jpg"));
        assertEquals("PNG", extensionOf("http://img.test/ads.v2/b.png#top"));
        assertEquals("", extensionOf("http://img.test/ads.v2/banner"));
        assertEquals("", extensionOf(""));
    }
}
