/*
 * The policies a page can name in BroadOrderFiltering; DISCARD is the only one.
 */
package com.peltelin.driver.broadorder.annotation;

/**
 * DISCARD: no order page opens over the annotated page.
 */
public enum OrderFilteringPolicy {
    DISCARD
}
