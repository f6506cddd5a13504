/*
 * Implements LoginDelegate on top of a unified login SDK. init builds the SDK configuration from
 * this app's id, a business id, handler objects, server URLs, styling and a privacy link,
 * registers it, and installs a success handler plus an interceptor that routes each login ticket
 * through LoginManager.checkIdStatus. Login state is read from AppConfig, while role, phone and
 * screen operations are forwarded to the SDK.
 */
package com.peltelin.driver.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.g;
import com.didi.unifylogin.api.o;
import com.didi.unifylogin.api.r;
import com.didi.unifylogin.api.t;
import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.DriverConstants;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.util.AppConstants;
import com.peltelin.driver.util.ConfigUtil;

public class NewLoginSdkServiceImpl implements LoginDelegate {
    /**
     * Assigned to the SDK configuration in init; it is a different value from
     * LoginManager.BUSINESS_CODE.
     */
    public static final int LOGIN_BUSINESS_ID = 156;

    /**
     * Supplies a blank background drawable and the phone-number prompt texts; it is installed
     * through g.a at the end of init.
     */
    public static class TextConfig extends r {
        @Override
        public int l(Context context) {
            return R.drawable.bg_empty;
        }

        @Override
        public String m(Context context) {
            return "请输入您的手机号码";
        }

        @Override
        public String n(Context context) {
            return "输入手机号，方便乘客联系到你";
        }

        @Override
        public String o(Context context) {
            return "请输入您的手机号码";
        }

        @Override
        public String p(Context context) {
            return "输入手机号，方便乘客联系到你";
        }
    }

    @Override
    public void init(Context context) {
        o loginConfig = new o(DriverConstants.APP_ID_INT);
        loginConfig.d = new LoginLocationInfo(this);
        loginConfig.f = new LoginLocaleProvider(this);
        loginConfig.g = new LoginWebViewHandler(this);
        loginConfig.h = new LoginLogHandler(this);
        t.d().e(R.style.DIYLoginStyle);
        t.d().e(ConfigUtil.getServerUrl());
        t.d().g(ConfigUtil.getServerUrl());
        t.d().f(AppConstants.EPASSPORT_HOST);
        // Given as a method reference, so the environment is worked out from the server URL each
        // time it is asked for.
        loginConfig.i = NewLoginSdkServiceImpl::getLoginEnvironment;
        loginConfig.b = LOGIN_BUSINESS_ID;
        loginConfig.e = new LoginUserInfoProvider(this);
        t.d().d(context.getString(R.string.login_law_lint));
        t.d().c(R.color.login_unify_color_common);
        t.d().o(false);
        // A configured serv_standard_url wins; an empty value falls back to the bundled privacy
        // URL resource.
        String url = ConfigUtil.getString("serv_standard_url");
        if (StringUtils.isEmpty(url)) {
            url = context.getString(R.string.driver_privacy_web_url);
        }
        t.d().a(url);
        t.d().a(false);
        t.d().f(false);
        t.d().p(true);
        t.d().n(false);
        t.a(context, loginConfig);
        t.c().a(new LoginSuccessHandler(this));
        t.c().a(new LoginListeners.LoginInterceptor() {
            @Override
            public void a(String ticket, FragmentActivity activity, LoginListeners.l listener) {
                // The phone and did for the ID check both come from t.b(); LoginCallbackAdapter
                // receives the outcome together with the SDK listener.
                final String phone = t.b().b();
                LoginManager.getInstance().checkIdStatus(t.b().h(), ticket, phone, new LoginCallbackAdapter(this, listener));
            }
        });
        g.a(new TextConfig());
        g.s(false);
    }

    private static LoginEnvironment getLoginEnvironment() {
        // Exact string matches select the debug and pre-release environments; any other value,
        // null included, is treated as release.
        String serverUrl = ConfigUtil.getServerUrl();
        if ("http://passport.qatest.example:80/passport/login/".equals(serverUrl)) {
            return LoginEnvironment.DEBUG;
        }
        if ("https://prepassport.example/passport/login/".equals(serverUrl)) {
            return LoginEnvironment.PRE_RELEASE;
        }
        return LoginEnvironment.RELEASE;
    }

    @Override
    public void updatePassword(Context context) {
        AppLogger.getInstance().debug("start update password!");
        t.a().a(context, new PasswordUpdateHandler(this));
    }

    @Override
    public void logout() {
        t.a().a(AppContextHolder.getApplication());
    }

    @Override
    public boolean isLoggedIn() {
        // With the driver_login_uid_judge toggle on, a stored login time of 0 also counts as
        // logged out. For example, id and token present with time 0 gives false with the toggle on
        // and true with it off.
        if (ConfigManager.getInstance().isToggleOpen("driver_login_uid_judge")) {
            if (StringUtils.isEmpty(AppConfig.getInstance().getDriverId()) || StringUtils.isEmpty(AppConfig.getInstance().getToken()) || AppConfig.getInstance().getLoginTime() == 0) {
                return false;
            }
            return true;
        } else if (StringUtils.isEmpty(AppConfig.getInstance().getDriverId()) || StringUtils.isEmpty(AppConfig.getInstance().getToken())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void startLoginActivity() {
        // A SecurityException from opening the screen is logged and swallowed, so callers never
        // see it.
        try {
            t.a().b(AppContextHolder.getApplication());
        } catch (SecurityException e) {
            AppLogger.getInstance().info("java.lang.SecurityException: Not allowed to start new login activity!");
        }
    }

    final void logDailyLogin() {
        // Logs the stored phone followed by _login_ and the current date formatted as yyyyMMdd,
        // under the login tag.
        AppLogger.getInstance().info("login", AppConfig.getInstance().getPhone() + "_login_" + TimeUtil.formatTime(TimeUtil.currentTimeMillis(), "yyyyMMdd"));
    }

    @Override
    public int getDriverRole() {
        return t.b().k();
    }

    @Override
    public boolean isDoubleIdentity() {
        return t.b().l();
    }

    @Override
    public void setPhoneNumber(String phone) {
        t.b().a(phone);
    }

    @Override
    public void updatePhoneNumber(Context context) {
        // A null context falls back to the application context.
        if (context == null) {
            context = AppContextHolder.getApplication();
        }
        AppLogger.getInstance().warn("start update phone number!");
        t.a().a(context, new PhoneUpdateHandler(this));
    }

    @Override
    public void clearCache() {
        com.didi.unifylogin.utils.o.a();
    }

    @Override
    public String getLoginActivityClassName() {
        // LoginManager.isLoginActivityTop compares this name with the class of the task's base
        // activity.
        return OneLoginActivity.class.getName();
    }
}
