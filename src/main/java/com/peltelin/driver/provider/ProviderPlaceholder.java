/*
 * A package-private class with no fields, methods or constructors of its own.
 */
package com.peltelin.driver.provider;

class ProviderPlaceholder {

}
