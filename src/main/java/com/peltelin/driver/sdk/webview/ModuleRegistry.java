/*
 * Supplies module classes that WebBusinessAgent.init registers, each under its BridgeName.
 */
package com.peltelin.driver.sdk.webview;

import com.didi.onehybrid.a_2;

public interface ModuleRegistry {
    
    Class<? extends a_2>[] getModules();
}
