package com.peltelin.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.sdk.DriverAppInfoProvider;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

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
 * J5: a driver who is not logged in gets the sign-in screen, types the phone number, passes the
 * ID check the server asks for and lands on the main screen with the session filled.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String PHONE = "13800000001";
    private static final String ID_NUMBER = "11010119900307123X";
    private static final String MAIN_ACTIVITY = "com.peltelin.driver.gsui.main.MainActivity";

    private BackendServer backend;
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        driver = backend.state().driver(PHONE);
        driver.idNumber = ID_NUMBER;
        driver.name = "Li Lei";
        driver.cityName = "Hangzhou";
        driver.carLevel = "600";
        HostProcess.fresh();
        // what the app start (DriverApplicationDelegate) does for login
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void phoneThenIdCheckOpensMainWithTheSession() throws Exception {
        assertFalse(AppLifecycleProxy.getInstance().isActive());
        // what the start does for a driver who is not logged in
        AppLifecycleProxy.getInstance().onStop();
        Activity login = start(nextStarted());

        EditText phone = find(login.getWindow().getDecorView(), EditText.class);
        phone.setText(PHONE);
        find(login.getWindow().getDecorView(), Button.class).performClick();
        Intent idCheck = waitForStart();
        assertEquals(ValidateIdCardActivity.class.getName(), idCheck.getComponent().getClassName());
        ValidateIdCardActivity idScreen = (ValidateIdCardActivity) start(idCheck);
        EditText idInput = idScreen.findViewById(R.id.et_id_num);
        View next = idScreen.findViewById(R.id.tv_next);

        // an empty number is not sent
        next.performClick();
        idle();
        assertTrue(backend.state().requests("dLogin").isEmpty());

        // a wrong number is refused with the server's message and the field is cleared
        idInput.setText("110101199001011234");
        next.performClick();
        waitFor("refusal", () -> "".equals(idInput.getText().toString()));
        assertEquals("The ID number does not match this account", ShadowToast.getTextOfLatestToast());
        assertFalse(AppLifecycleProxy.getInstance().isActive());

        idInput.setText(ID_NUMBER);
        next.performClick();
        Intent main = waitForStart();
        assertEquals(MAIN_ACTIVITY, main.getComponent().getClassName());

        assertTrue(AppLifecycleProxy.getInstance().isActive());
        DriverSessionProxy session = DriverSessionProxy.getInstance();
        assertEquals(PHONE, session.getPhone());
        assertEquals(driver.did, session.getUid());
        assertSame(driver, backend.state().driverForTicket(session.getToken()));
        assertEquals("Hangzhou", session.getDriverInfo().registeredCity);
        assertEquals("600", session.getDriverInfo().carLevel);
        assertEquals("Li Lei", ConfigStore.getInstance().getString("driver_name", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void verifiedDriverSkipsTheIdCheck() throws Exception {
        driver.idVerified = true;
        AppLifecycleProxy.getInstance().onStop();
        Activity login = start(nextStarted());
        find(login.getWindow().getDecorView(), EditText.class).setText(PHONE);
        find(login.getWindow().getDecorView(), Button.class).performClick();

        Intent main = waitForStart();
        assertEquals(MAIN_ACTIVITY, main.getComponent().getClassName());
        assertTrue(AppLifecycleProxy.getInstance().isActive());
        assertEquals(PHONE, DriverSessionProxy.getInstance().getPhone());
    }

    @Test
    public void backFromTheIdCheckDoesNotLogIn() throws Exception {
        AppLifecycleProxy.getInstance().onStop();
        Activity login = start(nextStarted());
        find(login.getWindow().getDecorView(), EditText.class).setText(PHONE);
        find(login.getWindow().getDecorView(), Button.class).performClick();
        ValidateIdCardActivity idScreen = (ValidateIdCardActivity) start(waitForStart());

        idScreen.findViewById(R.id.iv_back).performClick();
        idle();

        assertTrue(idScreen.isFinishing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(AppLifecycleProxy.getInstance().isActive());
        assertTrue(backend.state().requests("dLogin").isEmpty());
    }

    @Test
    public void loginLinkFillsThePhoneNumber() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peltelin://login?phone=13800000009"));
        LoginManager.getInstance().handleLoginUri(link);
        AppLifecycleProxy.getInstance().onStop();
        Activity login = start(nextStarted());

        assertEquals("13800000009", find(login.getWindow().getDecorView(), EditText.class).getText().toString());
    }

    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    private static Intent waitForStart() throws Exception {
        waitFor("a started screen",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
