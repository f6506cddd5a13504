/*
 * Singleton that answers a host name with the IP strings held for it in NDNSResponse's host map.
 */
package com.peltelin.driver.sdk.app;

import com.peltelin.driver.tnet.NDNSResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class DnsHostResolver {

    private static final class DnsHostResolverHolder {
        static final DnsHostResolver instance = new DnsHostResolver();

        private DnsHostResolverHolder() {
        }
    }

    public static final DnsHostResolver getInstance() {
        return DnsHostResolverHolder.instance;
    }

    private DnsHostResolver() {
    }

    /**
     * A null or empty entry gives the immutable empty list; otherwise a fixed-size list view
     * backed by the stored array.
     */
    public List<String> getIpList(String host) {
        String[] ips = NDNSResponse.getHostIpMap().get(host);
        if (ips == null || ips.length <= 0) {
            return Collections.emptyList();
        }
        return Arrays.asList(ips);
    }
}
