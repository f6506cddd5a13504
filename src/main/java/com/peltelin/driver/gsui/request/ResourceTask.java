/*
 * Background job that fetches raw bytes for a resource with the simple-get-data request type.
 * Retry is off and the request is tagged with the resource name.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.RequestType;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ConfigUtil;
import com.peltelin.driver.util.CryptoUtil;

class ResourceTask implements Runnable {
    final ResourceRequester owner;
    final String resourceName;
    final ResponseCallback2<byte[]> callback;

    ResourceTask(ResourceRequester owner, String resourceName, ResponseCallback2<byte[]> callback) {
        this.owner = owner;
        this.resourceName = resourceName;
        this.callback = callback;
    }

    /**
     * When the name is not a full URL, it is appended to ConfigUtil.getServerUrl() with no
     * separator added. A base ending in a slash plus "logo.png" forms a path, but a base without
     * one joins the two strings directly.
     */
    @Override
    public void run() {
        // a full URL is used as is, otherwise it is resolved against the base URL
        NetRequest request = new NetRequest.Builder().setRequestType(RequestType.REQUEST_TYPE_SIMPLE_GET_DATA).setHost(CryptoUtil.isUrl(resourceName) ? resourceName : ConfigUtil.getServerUrl() + resourceName).setShouldRetry(false).setTag(resourceName).build();
        NetFacade.getInstance().request(request, callback);
    }
}
