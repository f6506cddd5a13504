/*
 * The map is static, so all instances share it; getHostIpMap returns that live map, which rejects
 * null keys and values.
 */
package com.peltelin.driver.tnet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host to IP list table read by DnsHostResolver.
 */
public class NDNSResponse extends NBaseResponse {
    private static final Map<String, String[]> HOST_IP_MAP = new ConcurrentHashMap<>();

    public static Map<String, String[]> getHostIpMap() {
        return HOST_IP_MAP;
    }
}
