/*
 * Sends real requests through the NetFacade singleton and OkHttp to a BackendServer on a loopback
 * port. Each test checks the parsed response object, the thread the callback ran on, and the
 * parameters and method the server recorded. setUp gives the backend driver the identity and city
 * data that the login answer returns, and issues a ticket for it. Recorder captures whichever
 * callback fires, and its await pumps the main looper until that happens. The failure tests either
 * stop the server or point the host at a missing path.
 */
package com.peltelin.driver.tnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.backend.BackendServer;
import com.peltelin.backend.Driver;
import com.peltelin.driver.R;
import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.nmodel.NLoginResponse;
import com.peltelin.driver.sdk.DriverAppInfoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Real requests through NetFacade -> DriverNetAdapter -> the rpc client stand-in -> OkHttp to the
 * backend replacement on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetFacadeTest {
    private BackendServer backend;
    private String ticket;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(DriverAppInfoProvider.HOST_PROPERTY, backend.baseUrl());
        Driver driver = backend.state().driver("13800000001");
        // The stored id number ends in upper-case X, while the login test sends lower-case x and
        // still gets errno 0.
        driver.idNumber = "11010119900307123X";
        driver.name = "Li Lei";
        driver.cityId = 7;
        driver.cityName = "Hangzhou";
        ticket = backend.state().newTicket(driver);
    }

    @After
    public void tearDown() {
        System.clearProperty(DriverAppInfoProvider.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void getRequestIsParsedAndDeliveredOnMainThread() {
        Recorder<NCheckIdStatusResponse> recorder = new Recorder<NCheckIdStatusResponse>() { };
        NetFacade.getInstance().request(new NetRequest.Builder().setPath("dCheckIdCardStatus")
                .addParam("token", ticket).addParam("remark", "5 km & 10 min").setShouldRetry(false).build(), recorder);
        recorder.await();

        assertNull(recorder.error);
        assertTrue(recorder.onMainThread);
        assertEquals(0, recorder.data.getErrno());
        // A driver only just created by the backend has not been verified yet.
        assertEquals(NCheckIdStatusResponse.STATUS_NOT_VERIFIED, recorder.data.data.status);
        Map<String, String> sent = lastParams("dCheckIdCardStatus");
        assertEquals(ticket, sent.get("token"));
        // os_type is never set by the test, so the request stack must have added it.
        assertEquals("android", sent.get("os_type"));
        assertEquals("5 km & 10 min", sent.get("remark"));
    }

    @Test
    public void formAndMultipartBodiesReachTheServer() {
        String idCardNo = "11010119900307123x";
        Recorder<NLoginResponse> login = new Recorder<NLoginResponse>() { };
        NetFacade.getInstance().request(new NetRequest.Builder().setPath("dLogin")
                .setRequestType(RequestType.REQUEST_TYPE_POST)
                .addParam("token", ticket).addParam("id_card_no", idCardNo).build(), login);
        login.await();
        assertEquals(0, login.data.getErrno());
        assertEquals("Hangzhou", login.data.data.cityName);
        assertEquals(7, login.data.data.cityId);

        Recorder<NCheckIdStatusResponse> check = new Recorder<NCheckIdStatusResponse>() { };
        NetFacade.getInstance().request(new NetRequest.Builder().setPath("dCheckIdCardStatus")
                .setRequestType(RequestType.REQUEST_TYPE_POST_FILE).addParam("token", ticket).build(), check);
        check.await();
        assertEquals(NCheckIdStatusResponse.STATUS_VERIFIED, check.data.data.status);
        assertEquals("POST", lastRequest("dCheckIdCardStatus").get("method"));
    }

    @Test
    public void unreachableServerGivesTheLocalNetworkError() {
        // With the server stopped the connection fails, and the error message must be the local
        // network-error string rather than anything from a server.
        backend.stop();
        Recorder<NCheckIdStatusResponse> recorder = new Recorder<NCheckIdStatusResponse>() { };
        NetFacade.getInstance().request(new NetRequest.Builder().setPath("dCheckIdCardStatus")
                .addParam("token", ticket).build(), recorder);
        recorder.await();

        assertNull(recorder.data);
        assertNotNull(recorder.error);
        assertTrue(recorder.onMainThread);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network),
                recorder.error.getErrMsg());
    }

    @Test
    public void httpErrorStatusGivesTheLocalNetworkError() {
        Recorder<NCheckIdStatusResponse> recorder = new Recorder<NCheckIdStatusResponse>() { };
        // setHost replaces the default host, and a path that does not exist under static/ makes
        // the server answer with an HTTP error status.
        NetFacade.getInstance().request(new NetRequest.Builder().setHost(backend.baseUrl() + "static/")
                .setPath("missing").build(), recorder);
        recorder.await();

        assertNull(recorder.data);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network),
                recorder.error.getErrMsg());
    }

    private Map<String, Object> lastRequest(String api) {
        List<Map<String, Object>> requests = backend.state().requests(api);
        assertTrue("no " + api + " request reached the server", !requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> lastParams(String api) {
        return (Map<String, String>) lastRequest(api).get("params");
    }

    /** Subclassed anonymously so the adapter sees the response type. */
    abstract static class Recorder<T> implements ResponseCallback2<T> {
        T data;
        NBaseResponse error;
        boolean done;
        /**
         * Written by the callbacks and read by await; both run on the main looper thread, so no
         * synchronisation is used.
         */
        boolean onMainThread;

        @Override
        public void onSuccess(String traceId, T data) {
            this.data = data;
            finish();
        }

        @Override
        public void onFailure(String traceId, NBaseResponse errorData) {
            this.error = errorData;
            finish();
        }

        private void finish() {
            // Records the thread at the moment the callback runs, which
            // getRequestIsParsedAndDeliveredOnMainThread then asserts.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        void await() {
            long deadline = System.currentTimeMillis() + 10_000;
            // The deadline is 10 s of real time. Each pass runs the callbacks posted to the main
            // looper, then sleeps so OkHttp threads can finish.
            while (!done && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer within 10 s", done);
            // Under Robolectric the test thread is the main looper thread, which is why idle()
            // above can run the posted callbacks here.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
        }
    }
}
