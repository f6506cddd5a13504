/*
 * Empty package-private class declaring no fields, methods or constructors.
 */
package com.peltelin.driver.face;

class FaceServiceStub {
}
