/*
 * Holds a domain name and its host list parsed from JSON, where the hosts arrive as one
 * pipe-separated string.
 */
package com.peltelin.driver.model;

import android.text.TextUtils;

import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;

import org.json.JSONObject;

public class DnsDomain extends NBaseResponse {
    public String domain;
    public String[] host;

    public void parseFromJson(JSONObject json) {
        this.domain = json.optString("domain");
        String host = json.optString("host");
        // optString yields "" for a missing key, which gives an empty array. "a|b" splits into two
        // hosts, while "|" splits into none because String.split drops trailing empty strings.
        if (TextUtils.isEmpty(host)) {
            this.host = new String[0];
        } else {
            this.host = host.split("\\|");
        }

    }

    public String getDomain() {
        return this.domain;
    }
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * True only with a non-empty domain and at least one host.
     */
    public boolean isAvailable() {
        return !StringUtils.isEmpty(domain) && host != null && host.length > 0;
    }
}
