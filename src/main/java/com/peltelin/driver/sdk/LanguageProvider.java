/*
 * Reports the fixed language tag zh-CN, whatever the device locale is.
 */
package com.peltelin.driver.sdk;

class LanguageProvider implements com.didichuxing.afanty.a.a_2.a_3 {
    final ThirdPartySdkInitializer owner;

    LanguageProvider(ThirdPartySdkInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public String a() {
        return "zh-CN";
    }
}
