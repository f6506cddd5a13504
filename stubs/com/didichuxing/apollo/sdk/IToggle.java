// Stand-in for the remote toggle SDK (outside SDK, not available here): one named toggle.
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public interface IToggle {
    IExperiment getExperiment();

    String getName();

    boolean allow();

    JSONObject toJsonObject();

    Integer getCachePlan();

    Integer getLogRate();
}
