// Stand-in for the feedback SDK's language getter (outside SDK, not available here).
package com.didichuxing.afanty.a.a_2;

public interface a_3 {
    String a();
}
