// Stand-in for the wireless security SDK (outside SDK, not available here): the app's account details for it.
package com.didi.security.wireless.adapter;

public interface c {
    String getPhone();

    String getUid();

    String getTicket();

    void onInit(int status);
}
