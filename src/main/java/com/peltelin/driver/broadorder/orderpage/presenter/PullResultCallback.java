/*
 * Adds nothing, so a status-query answer takes the same WAIT, timeout and oid-filling path as a
 * grab answer.
 */
package com.peltelin.driver.broadorder.orderpage.presenter;

/**
 * Answer of the dQueryStriveStatus retry: handled like the dStriveOrder answer.
 */
class PullResultCallback extends StriveResultCallback {

    PullResultCallback(BaseOrderShowPresenter presenter) {
        super(presenter);
    }
}
