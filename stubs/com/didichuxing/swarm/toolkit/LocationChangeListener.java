// Stand-in for the plug-in framework's toolkit (outside SDK, not available here).
package com.didichuxing.swarm.toolkit;

public interface LocationChangeListener {
    void onLocationChanged(LocationChangeEvent event);
}
