/*
 * Three public ints that default to zero. reset sets all three back to zero, and toString gives
 * the text that OrderFilterChain logs.
 */
package com.peltelin.driver.broadorder.push.filter;

/**
 * What a conditional filter checks: its code, category and limit, logged when the order fails it.
 */
public class FilterRequest {
    public int code;

    public int category;

    public int limit;

    public void reset() {
        code = 0;
        category = 0;
        limit = 0;
    }

    @Override
    public String toString() {
        return "FilterRequest{code=" + code + ", category=" + category + ", limit=" + limit + "}";
    }
}
