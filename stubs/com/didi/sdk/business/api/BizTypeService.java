// Stand-in for the business service SDK (outside code, not available here): which business line the app
// serves. This app carries ride orders only, so it is never the food business.
package com.didi.sdk.business.api;

public final class BizTypeService {
    private static final BizTypeService INSTANCE = new BizTypeService();

    private BizTypeService() {
    }

    public static BizTypeService getInstance() {
        return INSTANCE;
    }

    public boolean isFoodBiz() {
        return false;
    }
}
