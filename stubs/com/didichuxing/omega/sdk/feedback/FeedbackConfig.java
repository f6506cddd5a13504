// Stand-in for the analytics SDK's feedback settings (outside SDK, not available here): keeps nothing.
package com.didichuxing.omega.sdk.feedback;

public final class FeedbackConfig {
    private FeedbackConfig() {
    }

    public static void setGetBusinessId(IGetBusinessId getter) {
    }

    public static void setGetLanguage(com.didichuxing.afanty.a.a_2.a_3 getter) {
    }

    public interface IGetBusinessId {
        String getBusinessId();
    }
}
