/*
 * Gson model of the driver-info response: on top of the base response fields, data holds the
 * driver's header image URL, profile-edit URL and name. It also holds a list of tool entries whose
 * key, icon, title, page title, URL and type are all strings.
 */
package com.peltelin.driver.gsui.main.personcenter.model.pojo;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.util.List;

public class DInfoNewInfo extends NBaseResponse {

    @SerializedName("data")
    public DInfoData data;

    public class ToolItem {
        @SerializedName("util_key")
        public String mToolKey;
        @SerializedName("util_icon")
        public String mToolIconUrl;
        @SerializedName("util_title")
        public String mToolName;
        @SerializedName("util_h5_title")
        public String mToolH5Name;
        @SerializedName("util_url")
        public String mToolUrl;
        @SerializedName("util_type")
        public String mToolType;
    }

    public class DriverInfo {
        @SerializedName("head_url")
        public String mHeaderUrl;
        @SerializedName("info_url")
        public String mModifyDriverInfoUrl;
        @SerializedName("name")
        public String mName;
    }

    public class DInfoData {
        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;
        /**
         * May be null when absent; buildMenuItems then returns the fallback menu.
         */
        @SerializedName("driver_tools")
        public List<ToolItem> mTools;
    }
}
