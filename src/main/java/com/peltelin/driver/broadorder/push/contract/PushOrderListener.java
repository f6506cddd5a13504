/*
 * GrabResultManager calls only cancelQueryTaskByOid, passing the oid of the order whose result
 * arrived, which may be null.
 */
package com.peltelin.driver.broadorder.push.contract;

/**
 * Told by GrabResultManager when the result of an order is known, so its status queries stop.
 */
public interface PushOrderListener {

    void cancelQueryTask(String oid);

    void cancelQueryTaskByOid(String oid);
}
