package com.peltelin.driver.sdk.webview;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

final class WebBusinessAgent extends BusinessAgent {
    
    WebBusinessAgent(Context context) {
        super(context);
    }
    
    @Override
    public boolean a(Context context, String url) {
        return true;
    }
    
    @Override
    public String a() {
        return DriverSessionProxy.getInstance().getUserId();
    }
}
