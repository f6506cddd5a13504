/*
 * Three Robolectric tests on one driver from OnlineTestSupport. The first starts a face check
 * through FaceServiceProxy and collects JSON results through a callback list. It expects the
 * SDK_NOT_AVAILABLE code and message copied into the JSON, together with a session_id. The second
 * has the backend answer the go-online click with an interception of type 5. It checks by log
 * lines that the face SDK started with biz code 80000 and that a result came back, while the
 * driver stays offline at both ends. The third feeds a token-invalid result straight to
 * FaceResultListener and waits for the app to end the session.
 */
package com.peltelin.driver.face;

import static com.peltelin.driver.homepage.OnlineTestSupport.logged;
import static com.peltelin.driver.homepage.OnlineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.didichuxing.diface.core.DiFaceResult;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.OnlineTestSupport;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J10: the face check runs through FaceServiceProxy -> FaceServiceImpl -> the face SDK and its
 * result reaches the caller as JSON; going online with an interception of type 5 starts it; an
 * expired login reported by the check logs the driver out.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private OnlineTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = OnlineTestSupport.start("13800000041");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void resultReachesTheCallerAsJson() throws Exception {
        List<JSONObject> results = new ArrayList<>();
        Bundle extra = new Bundle();
        extra.putString("userInfo", "{}");

        // results::add is the callback, and the test polls until a result exists rather than
        // reading one at once.
        FaceServiceProxy.getInstance().startFace(FaceService.FACE_BIZ_CODE, "session-1", extra, results::add);
        waitFor("the result", () -> !results.isEmpty());

        JSONObject result = results.get(0);
        assertEquals(DiFaceResult.ResultCode.SDK_NOT_AVAILABLE.resultCode, result.getInt("resultCode"));
        assertEquals(DiFaceResult.ResultCode.SDK_NOT_AVAILABLE.resultMessage, result.getString("resultMessage"));
        assertTrue(result.has("session_id"));
    }

    @Test
    public void typeFiveInterceptionStartsTheFaceCheck() throws Exception {
        // The backend is told to answer the next go-online with interception type 5. The second
        // argument is null and the extra query is face_session=face-77.
        support.intercept(5, null, "face_session=face-77");
        MainActivity home = support.openHome();

        home.findViewById(R.id.control_panel_start).performClick();
        // The log line is matched exactly, including the biz code, as proof that the face SDK was
        // entered.
        waitFor("the face check", () -> logged("startFaceSdk. bizCode is:80000"));
        waitFor("its result", () -> logged("FaceService msg"));
        // The check does not pass here, so the driver must stay offline at the backend and in
        // OnlineStatusManager.
        assertFalse(support.driver.online);
        assertFalse(OnlineStatusManager.getInstance().isOnline());
    }

    @Test
    public void expiredLoginReportedByTheCheckLogsOut() throws Exception {
        // A full session is written first so the logout triggered below has something to end.
        // isActive() must be true before the listener runs.
        AppConfig.getInstance().setDriverId(support.driver.did);
        AppConfig.getInstance().setPhone(support.driver.phone);
        AppConfig.getInstance().setToken(support.backend.state().newTicket(support.driver));
        AppConfig.getInstance().setLoggedIn(true);
        assertTrue(AppLifecycleProxy.getInstance().isActive());
        List<JSONObject> results = new ArrayList<>();

        // The result is handed straight to the listener, without the SDK, and carries session-2 as
        // its session id.
        new FaceResultListener(results::add, false)
                .a(new DiFaceResult(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE, "session-2"));
        // The logout is awaited by polling, so the session checks below run only after it.
        waitFor("the logout", () -> !AppLifecycleProxy.getInstance().isActive());

        // The caller still gets the result JSON, with the session id and code as they were sent.
        assertEquals("session-2", results.get(0).getString("session_id"));
        assertEquals(DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode, results.get(0).getInt("resultCode"));
        assertFalse(DriverSessionProxy.getInstance().isLoggedIn());
    }
}
