/*
 * Plain data holder for a person-centre menu row, with public mutable fields. type is compared
 * with TYPE_WEB and TYPE_ACTION, and a row of any other type ignores clicks.
 */
package com.peltelin.driver.gsui.main.personcenter.model.pojo;

/**
 * One row of the person centre menu. A web row opens url; an action row hands its key (the action
 * number) to the notification sender.
 */
public class MenuItem {
    public static final String TYPE_WEB = "h5";
    public static final String TYPE_ACTION = "action";

    public String key;
    public String iconUrl;
    public String title;
    /**
     * Page title for a web row. When it is null, the row's title is used instead.
     */
    public String h5Title;
    public String url;
    public String type;

    public MenuItem(String key, String iconUrl, String title, String h5Title, String url, String type) {
        this.key = key;
        this.iconUrl = iconUrl;
        this.title = title;
        this.h5Title = h5Title;
        this.url = url;
        this.type = type;
    }
}
