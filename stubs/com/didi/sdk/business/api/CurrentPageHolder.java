// Stand-in for the business service SDK (outside code, not available here): remembers the name of the page the
// app says is shown.
package com.didi.sdk.business.api;

public final class CurrentPageHolder {
    private static final CurrentPageHolder INSTANCE = new CurrentPageHolder();

    private volatile String currentPage;

    private CurrentPageHolder() {
    }

    public static CurrentPageHolder getInstance() {
        return INSTANCE;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }
}
