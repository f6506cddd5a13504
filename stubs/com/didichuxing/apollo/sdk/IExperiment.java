// Stand-in for the remote toggle SDK (outside SDK, not available here): the parameters of a toggle.
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    /** The parameter named key, or def when it is not set or of another type. */
    <T> T a(String key, T def);
}
