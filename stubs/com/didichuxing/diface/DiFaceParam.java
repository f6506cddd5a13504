// Stand-in for the face-verification SDK's request (outside SDK, not available here).
package com.didichuxing.diface;

public class DiFaceParam {
    int bizCode;
    String token;
    String title;
    String userInfo;
    String guideTitle;
    String guideContent;
    int colorStyle;
    String lat;
    String lng;
    String areaCode;

    public void b(int bizCode) {
        this.bizCode = bizCode;
    }

    public void a(String token) {
        this.token = token;
    }

    public void i(String title) {
        this.title = title;
    }

    public void b(String userInfo) {
        this.userInfo = userInfo;
    }

    public void a(String guideTitle, String guideContent) {
        this.guideTitle = guideTitle;
        this.guideContent = guideContent;
    }

    public void a(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    public void c(String lat) {
        this.lat = lat;
    }

    public void d(String lng) {
        this.lng = lng;
    }

    public void e(String areaCode) {
        this.areaCode = areaCode;
    }
}
