// Stand-in for the plug-in framework's toolkit (outside SDK, not available here): a service the app offers to it.
package com.didichuxing.swarm.toolkit;

public interface ChannelService {
    String getChannelId();
}
