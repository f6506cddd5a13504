package com.peltelin.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.request.IdCardRequester;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * J6: logout, from code and on a request the server answers with 11005, ends the session, closes
 * the open screens and shows the login again.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private static final String PHONE = "13800000002";

    private BackendServer backend;
    private Driver driver;
    private String ticket;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        driver = backend.state().driver(PHONE);
        driver.idNumber = "110101199003071234";
        driver.idVerified = true;
        ticket = backend.state().newTicket(driver);
        HostProcess.fresh();
        // what the app start (DriverApplicationDelegate) does for login
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the session a login leaves
        AppConfig.getInstance().setDriverId(driver.did);
        AppConfig.getInstance().setPhone(PHONE);
        AppConfig.getInstance().setToken(ticket);
        AppConfig.getInstance().setLoggedIn(true);
        assertTrue(AppLifecycleProxy.getInstance().isActive());
    }

    @After
    public void tearDown() {
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void logoutFromCodeEndsTheSessionAndShowsLogin() {
        Activity page = Robolectric.buildActivity(ValidateIdCardActivity.class).setup().get();

        AppLifecycleProxy.getInstance().onCreate(null);
        ShadowLooper.idleMainLooper();

        assertLoggedOut(page);
    }

    @Test
    public void ticketRejectedWith11005LogsOut() throws Exception {
        Activity page = Robolectric.buildActivity(ValidateIdCardActivity.class).setup().get();
        backend.state().revokeTickets(driver);

        final NBaseResponse[] answer = new NBaseResponse[1];
        new IdCardRequester().checkIdCardStatus(ticket, new ResponseCallback2<NCheckIdStatusResponse>() {
            @Override
            public void onSuccess(String traceId, NCheckIdStatusResponse data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String traceId, NBaseResponse errorData) {
                answer[0] = errorData;
            }
        });
        waitFor("the answer", () -> answer[0] != null);
        assertEquals(11005, answer[0].getErrno());
        waitFor("the logout", () -> !AppLifecycleProxy.getInstance().isActive());
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_ticket_expired),
                ShadowToast.getTextOfLatestToast());
        assertLoggedOut(page);
    }

    private static void assertLoggedOut(Activity page) {
        assertFalse(AppLifecycleProxy.getInstance().isActive());
        assertFalse(DriverSessionProxy.getInstance().isLoggedIn());
        assertEquals("", DriverSessionProxy.getInstance().getToken());
        assertTrue("an open screen stayed open", page.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login did not show", login);
        assertEquals(OneLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
