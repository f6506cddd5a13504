// Stand-in for the safety-guard SDK (outside code, not available here): what the app tells the SDK.
package com.dalterio.sdk.safetyguard.api;

import java.util.Map;

public interface ISceneParameters {
    String getToken();

    String getOrderId();

    Map<String, String> getCommonParameters();

    int getBusinessId();

    String getLanguage();
}
