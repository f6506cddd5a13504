/*
 * Opens WebviewActivity, PrivacyWebActivity and ErrorPageFragment under Robolectric and checks
 * their loaded URLs, page settings, error handling and the bridge between page and app. The
 * WebView shadow runs no script, so callFromPage stands in for the page: it calls invoke on the
 * object exported as DidiBridgeAdapter, then idles the main looper. The answer is read back as the
 * last script the container evaluated, in the form callback(json);. Native graphics mode lets the
 * camera test decode real JPEG pixels. Tests that locate leave the LocationService singleton
 * running, so tear-down stops it.
 */
package com.peltelin.driver.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.gallery.CardMaskCameraPreviewActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.main.homepage.view.ErrorPageFragment;
import com.peltelin.driver.privacy.PrivacyWebActivity;
import com.peltelin.driver.sdk.HostProcess;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebViewClient;
import com.peltelin.driver.util.ViewFinder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * J16 (and the privacy link of J2): web pages open with their URL, and a page's calls to the exported
 * bridge object reach JsBridgeModule, whose answers go back to the page's callback. Robolectric's WebView
 * runs no script, so the test makes the calls the page's script makes and reads the script the
 * container runs in the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    /**
     * Every page is opened with this URL, and tests compare it with the WebView's last loaded URL.
     */
    private static final String PAGE = "https://pages.example/help/index.html";

    @Before
    public void setUp() throws Exception {
        HostProcess.fresh();
        // If a flow ends the process, the test sees ExitTrapped instead of the JVM stopping.
        HostProcess.trapExit();
    }

    @After
    public void tearDown() {
        LocationService.getInstance().stopLocate();
        HostProcess.releaseExit();
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // No consent is stored after fresh(), so the launcher shows the consent dialog whose link
        // opens the policy page.
        ShadowDialog.getLatestDialog().findViewById(R.id.link_hint).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the very intent the launcher started, so its extras are what the
        // app sent.
        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class, started).setup().get();
        // ViewFinder searches the content view for the WebView, wherever the layout places it.
        WebView webView = new ViewFinder(page.findViewById(android.R.id.content)).find(WebView.class);
        assertEquals(page.getString(R.string.driver_privacy_web_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageCallsReachTheBridgeAndAnswersReachThePage() throws Exception {
        // Set before the page opens so getUserInfo has a token to answer with.
        AppConfig.getInstance().setToken("ticket-42");
        // The fix must be ready before the call, since the answer reads the current location.
        locateAt(31.2304, 121.4737);
        WebviewActivity activity = open(new Config.ConfigBuilder().setTitle("Help").build());
        FusionWebView webView = activity.getWebView();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The container forbids loading insecure content into a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertEquals("Help", titleText(activity));

        // The title arrives URL-encoded and is shown decoded, so Service%20rules becomes Service
        // rules. The empty callback asks for no answer.
        callFromPage(webView, "setTitle", "{\"title\":\"Service%20rules\"}", "");
        assertEquals("Service rules", titleText(activity));

        callFromPage(webView, "getUserInfo", "{}", "onUserInfo");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer is a call of the named callback with one JSON argument, ending in );.
        assertTrue(script, script.startsWith("onUserInfo(") && script.endsWith(");"));
        // Strips the callback name with its opening bracket and the trailing two characters ); to
        // leave the JSON object.
        JSONObject user = new JSONObject(script.substring("onUserInfo(".length(), script.length() - 2));
        assertEquals("ticket-42", user.getString("token"));
        assertEquals("android", user.getString("os_type"));
        // the driver's position, not the speed and bearing of the fix
        assertEquals(31.2304, Double.parseDouble(user.getString("lat")), 1e-9);
        assertEquals(121.4737, Double.parseDouble(user.getString("lng")), 1e-9);

        callFromPage(webView, "closePage", "{}", "");
        // The close does not happen during the call itself; it happens once up to 1 s of
        // main-looper time has passed.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsTheErrorPage() {
        WebviewActivity activity = open(null);
        WebView webView = activity.getWebView();

        // A failed load is reported to the container's client as the WebView would report it, then
        // the main looper runs what the client posted.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        shadowOf(Looper.getMainLooper()).idle();

        // The failure replaces the page with the error page and shows the network-error toast.
        assertEquals(BridgeWebViewClient.ERROR_PAGE_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.driver_sdk_webview_net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationPageOfTheHomeAnswersThePageAndShowsItsErrorImage() throws Exception {
        AppConfig.getInstance().setToken("ticket-7");
        // A plain FragmentActivity hosts the fragment, and commitNow attaches it at once, so its
        // WebView and view exist for the next lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ErrorPageFragment page = ErrorPageFragment.newInstance(PAGE);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FusionWebView webView = page.getWebView();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        callFromPage(webView, "getUserInfo", "{}", "onUserInfo");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("onUserInfo("));
        // The same bridge answers here as in WebviewActivity, with this test's token.
        assertEquals("ticket-7", new JSONObject(script.substring("onUserInfo(".length(), script.length() - 2)).getString("token"));

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BridgeWebViewClient.ERROR_PAGE_URL, shadowOf(webView).getLastLoadedUrl());
        // The fragment shows its error image as well as loading the error page.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.iv_error).getVisibility());
    }

    @Test
    public void pageThatTookTheBackKeyIsToldInsteadOfClosing() throws Exception {
        WebviewActivity activity = open(null);
        FusionWebView webView = activity.getWebView();
        // The page asks to handle back presses itself and names onBack as its callback.
        callFromPage(webView, "requestBackPressedControl", "{}", "onBack");

        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        // Instead of finishing, the back press calls the page's callback with no arguments.
        assertEquals("onBack();", shadowOf(webView).getLastEvaluatedJavascript());

        callFromPage(webView, "cancelBackPressedControl", "{}", "");
        activity.onBackPressed();
        // Once the page gives back control, back closes the page as usual.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooseImageFromTheCameraAnswersWithABase64Jpeg() throws Exception {
        // Reading images is granted up front, so the camera is the only permission asked for
        // during the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        WebviewActivity activity = open(null);
        FusionWebView webView = activity.getWebView();

        callFromPage(webView, "chooseImage", "{\"source\":2,\"scene\":1,\"quality\":80}", "onImage");
        // the camera permission is asked for first; once granted, the card mask camera of the scene opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric shows no permission prompt, so the grant and the answer to the request are
        // given by hand, with the request code the activity used.
        activity.onRequestPermissionsResult(ImageHelper.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The activity opened the camera screen for a result; the test builds that screen from the
        // intent and hands its result back to the activity.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardMaskCameraPreviewActivity.class.getName(), camera.intent.getComponent().getClassName());
        Activity cameraScreen = Robolectric.buildActivity(CardMaskCameraPreviewActivity.class, camera.intent).setup().get();
        shadowOf(activity).receiveResult(camera.intent, shadowOf(cameraScreen).getResultCode(),
                shadowOf(cameraScreen).getResultIntent());

        // The answer may come after the result is delivered, so this polls the last evaluated
        // script for up to 10 s, idling the main looper each round.
        long end = System.nanoTime() + 10_000_000_000L;
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        while ((script == null || !script.startsWith("onImage(")) && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue(String.valueOf(script), script != null && script.startsWith("onImage("));
        JSONObject answer = new JSONObject(script.substring("onImage(".length(), script.length() - 2));
        // imageUrl holds the picture as Base64 without line breaks.
        byte[] jpeg = Base64.decode(answer.getString("imageUrl"), Base64.NO_WRAP);
        // FF D8 is the JPEG start-of-image marker, so the bytes are a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // Decoding the bytes back shows they hold a whole 640 by 480 picture.
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(640, picture.getWidth());
        assertEquals(480, picture.getHeight());
    }

    @Test
    public void closingAPageOpensTheScreenItWasOpenedBefore() {
        Application app = RuntimeEnvironment.getApplication();
        Intent target = new Intent(app, LauncherActivity.class);
        // The extra intent is the screen to open when the page is closed.
        WebviewLauncher.open(app, PAGE, null, target);
        Intent started = shadowOf(app).getNextStartedActivity();
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();

        // The title bar's back button closes the page and starts the target screen.
        activity.findViewById(R.id.title_bar_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static WebviewActivity open(Config config) {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, and the started intent is then taken from the
        // application's shadow.
        WebviewLauncher.open(app, PAGE, config);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
    }

    /** What the page's script does: DidiBridgeAdapter.invoke(function, JSON.stringify(params), callbackName). */
    private static void callFromPage(WebView webView, String function, String params, String callback) throws Exception {
        // The object registered under the name the page's script uses; null means the container
        // did not export its bridge.
        Object bridge = shadowOf(webView).getJavascriptInterface("DidiBridgeAdapter");
        assertNotNull("the bridge module is not exported to the page", bridge);
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        invoke.setAccessible(true);
        invoke.invoke(bridge, function, params, callback);
        // Runs what the call posted to the main thread, so the caller can check its effect at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String titleText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString();
    }

    private static void locateAt(double lat, double lng) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = LocationService.getInstance();
        service.startLocate();
        // Called after the grant so the service registers for updates with the permission in
        // place.
        service.refreshLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Non-zero speed and bearing, which must not show up in the lat and lng that getUserInfo
        // returns.
        fix.setSpeed(8.5f);
        fix.setBearing(270f);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        long end = System.nanoTime() + 5_000_000_000L;
        // Polls for up to 5 s until the service reports a fix; the assert below fails the test if
        // none came.
        while (!service.isLocationReady() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no location fix arrived", service.isLocationReady());
    }
}
