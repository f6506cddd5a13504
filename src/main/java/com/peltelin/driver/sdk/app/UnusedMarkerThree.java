/*
 * Class declared with an empty body, reachable only inside this package.
 */
package com.peltelin.driver.sdk.app;

class UnusedMarkerThree {
}
