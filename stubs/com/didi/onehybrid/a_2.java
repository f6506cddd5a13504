// Stand-in for the hybrid web container SDK (outside code, not available here): the base of a bridge module.
// The container makes one instance per web view, with the container the page lives in.
package com.didi.onehybrid;

import com.didi.onehybrid.container.d;

public abstract class a_2 {
    protected final d mHybridContainer;

    public a_2(d hybridContainer) {
        mHybridContainer = hybridContainer;
    }
}
