// Stand-in for the safety-guard SDK (outside code, not available here): the icon's content.
package com.dalterio.sdk.safetyguard.business;

public interface SafetyGuardViewInterface {

    /** Text, icon and colour the guard icon shows. */
    final class ViewModel {
        public final String text;
        public final int iconRes;
        public final int colorRes;

        public ViewModel(String text, int iconRes, int colorRes) {
            this.text = text;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }
    }

    void update(ViewModel model);
}
