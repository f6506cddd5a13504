package com.peltelin.driver.sdk.webview;

import com.didi.onehybrid.container.e;

/**
 * 和webview相关的界面操作接口方法集合
 */
public interface WebViewUi extends e {

    // 设置webview标题栏的背景色
    void setTitleBackground(int[] rainbowRes);
    
    /**
     * 设置标题名称
     */
    void setTitleName(String title);
    
    /**
     * 设置标题栏的自定义Action
     */
    void showTitleAction(String name, String url);
}
