// Stand-in for the sign-in SDK (outside SDK, not available here): the R class of its resources; the strings its
// screens use are the app's (res/values/strings_login.xml).
package com.didi.one.unifylogin.login;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int login_unify_one_key_bind_title = com.peltelin.driver.R.string.login_unify_one_key_bind_title;
        public static final int login_unify_one_key_bind_subtitle = com.peltelin.driver.R.string.login_unify_one_key_bind_subtitle;
        public static final int login_unify_one_key_bind_other_phone = com.peltelin.driver.R.string.login_unify_one_key_bind_other_phone;
        public static final int login_unify_one_key_bind_btn_text = com.peltelin.driver.R.string.login_unify_one_key_bind_btn_text;

        private string() {
        }
    }
}
