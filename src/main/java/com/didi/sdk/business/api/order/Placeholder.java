/*
 * Empty package-private class with no members or behaviour.
 */
package com.didi.sdk.business.api.order;

class Placeholder {

}
