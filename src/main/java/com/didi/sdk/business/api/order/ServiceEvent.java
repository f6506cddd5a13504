/*
 * Empty interface; OrderServiceProvider.getScene returns values of this type.
 */
package com.didi.sdk.business.api.order;

public interface ServiceEvent {

}
