// Stand-in for the remote toggle SDK (outside SDK, not available here): a toggle as the local store holds it
// (see Apollo); an unknown toggle is off and has no parameters.
package com.didichuxing.apollo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class r implements IToggle, IExperiment {
    private final String name;
    private final boolean allow;
    private final Map<String, Object> params;

    r(String name, boolean allow, Map<String, Object> params) {
        this.name = name;
        this.allow = allow;
        this.params = params == null ? Collections.<String, Object>emptyMap() : new HashMap<>(params);
    }

    /** Whether the toggle is on. */
    public boolean b() {
        return allow;
    }

    /** The toggle's parameters. */
    public IExperiment c() {
        return this;
    }

    public boolean isEnabled() {
        return allow;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(String key, T def) {
        final Object value = params.get(key);
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    @Override
    public IExperiment getExperiment() {
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean allow() {
        return allow;
    }

    @Override
    public JSONObject toJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("allow", allow);
            json.put("params", new JSONObject(params));
        } catch (JSONException e) {
            // keys are never null
        }
        return json;
    }

    @Override
    public Integer getCachePlan() {
        return null;
    }

    @Override
    public Integer getLogRate() {
        return null;
    }
}
