/*
 * Empty interface with no methods, implemented by HandlerDispatcher as a shared dispatcher type.
 */
package com.dalterio.speechsynthesizer.api;

public interface Dispatcher {
}
