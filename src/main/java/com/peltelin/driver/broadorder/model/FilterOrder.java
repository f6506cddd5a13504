/*
 * Holds one public field, mSid, with no JSON name of its own.
 */
package com.peltelin.driver.broadorder.model;

/**
 * Order data read by the home screen's session check.
 */
public class FilterOrder {
    public String mSid;
}
