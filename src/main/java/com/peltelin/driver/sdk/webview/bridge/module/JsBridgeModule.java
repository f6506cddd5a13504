/*
 * Makes native features callable from the page's JavaScript. Public methods carry an @i annotation
 * whose a() lists the names invoke will dispatch to them under. Each method takes the request JSON
 * and a callback, and answers by passing a JSONObject to callback.a. The constructor finds a
 * BridgeContainer, which the methods use to reach the activity, web views and title UI. Most
 * replies are dropped once the activity is finishing or destroyed, and the hosting activity must
 * forward activity and permission results to handleActivityResult and
 * handleRequestPermissionsResult.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.aoe.g.f;
import com.didi.greatwall.business.GreatWallModule;
import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.b.g;
import com.didi.onehybrid.b.i;
import com.didi.onehybrid.b.k;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.d;
import com.didi.safety.god.fusion.SafetyGodModule;
import com.didi.sdk.util.SystemUtil;
import com.didi.security.wireless.adapter.WSGHybridModule;
import com.didi.security.wireless.adapter.h;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.R;
import com.peltelin.driver.face.FaceService;
import com.peltelin.driver.face.FaceServiceProxy;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.homedata.HomeDataRepository;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.InterceptPageNavigator;
import com.peltelin.driver.sdk.app.InterceptPageNavigatorProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.lang.LanguageManager;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.storage.LocalStorage;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.peltelin.driver.sdk.util.PermissionRequestUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.BridgeName;
import com.peltelin.driver.sdk.webview.ImageHelper;
import com.peltelin.driver.sdk.webview.PermissionStateListener;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.util.HandlerUtil;
import com.peltelin.driver.util.ToastUtil;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@BridgeName(name = JsBridgeModule.MODULE_DEFAULT)
public class JsBridgeModule extends a_2 {

    /**
     * 模块名
     */
    static final String MODULE_DEFAULT = "DidiBridgeAdapter";

    /**
     * Request codes given to the container's requestPermission, so that permission results can be
     * told apart.
     */
    public static final int REQUEST_CODE_RECORD = 122;
    public static final int REQUEST_CODE_CAMERA = 121;
    public static final int REQUEST_CODE_LOCATION = 123;

    /**
     * 异常页面，关闭码
     */
    private static final int INTEGER_CLOSE_PAGE_RESULT = 10001;

    /**
     * Static caches, shared by all instances, that map a function name to the Method found for it
     * and to the class owning that method. The cached path is taken only when both maps hold the
     * name, so they are always filled together.
     */
    private static final Map<String, Method> EXPORTED_INTERFACES = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> EXPORTED_MODULES = new ConcurrentHashMap<>();
    /**
     * Replaced on every requireLocationPermission call, and null before the first one.
     */
    LocalStorage mLocalStorage;
    /**
     * 所在的Activity
     */
    private final Activity mActivity;
    /**
     * Set once in the constructor. It is null only when mHybridContainer is null, and every bridge
     * method assumes it is set.
     */
    private final BridgeContainer mBridgeContainer;
    private final ImageHelper mImageHelper;

    public JsBridgeModule(d hybridContainer) {
        super(hybridContainer);
        mActivity = hybridContainer.getActivity();
        // Tries, in order: the hybrid container itself, then its activity, then its UI update
        // handler. If none of them implements BridgeContainer, it wraps the container in a
        // HybridContainerProxy.
        if (mHybridContainer != null) {
            if (mHybridContainer instanceof BridgeContainer) {
                mBridgeContainer = (BridgeContainer) mHybridContainer;
            } else if (mHybridContainer.getActivity() instanceof BridgeContainer) {
                mBridgeContainer = (BridgeContainer) mHybridContainer.getActivity();
            } else if (mHybridContainer.getUpdateUIHandler() instanceof BridgeContainer) {
                mBridgeContainer = (BridgeContainer) mHybridContainer.getUpdateUIHandler();
            } else {
                mBridgeContainer = new HybridContainerProxy(mHybridContainer);
            }
        } else {
            mBridgeContainer = null;
        }
        // ImageHelper is bound to the activity; image picking can complete only through the two
        // handle methods at the end of this class.
        mImageHelper = new ImageHelper(mActivity);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public BridgeContainer getBridgeContainer() {
        return mBridgeContainer;
    }

    /**
     * Dispatches a name sent by the page. It first looks for a matching method through the g
     * registered under MODULE_DEFAULT, and otherwise falls back to the cached search in
     * invoke(String, ...). It returns the called method's return value, or null when nothing
     * matched or the call failed.
     */
    @i(a = {"callHandler"})
    public Object callHandler(String functionName, JSONObject params, c callback) {
        g hybridInterface = getBridgeContainer().getWebView().getJavascriptBridge().d(JsBridgeModule.MODULE_DEFAULT);
        if (hybridInterface != null) {
            Method method = hybridInterface.a(functionName);
            if (method != null) {
                return invoke(hybridInterface.b(), method, params, callback);
            }
        }
        return invoke(functionName, params, callback);
    }

    /**
     * Gets the module instance of the given class from the web view when there is one, and from
     * the container otherwise. The OCR, brick and collect calls below forward to other modules
     * through it.
     */
    protected final <T extends a_2> T require(Class<T> clazz) {
        if (mHybridContainer.getWebView() != null) {
            return mHybridContainer.getWebView().getExportModuleInstance(clazz);
        } else {
            return mHybridContainer.getExportModuleInstance(clazz);
        }
    }

    protected final Object invoke(String functionName, JSONObject params, c callback) {
        if (EXPORTED_INTERFACES.containsKey(functionName) && EXPORTED_MODULES.containsKey(functionName)) {
            return invoke(EXPORTED_MODULES.get(functionName), EXPORTED_INTERFACES.get(functionName), params, callback);
        }
        for (Map.Entry<String, g> hybridCaller : k.a.entrySet()) {
            g hybridInterface = hybridCaller.getValue();
            Method method = hybridInterface.a(functionName);
            if (method != null) {
                i export = method.getAnnotation(i.class);
                if (export != null) {
                    // A method found under the name but not listed in its annotation is skipped,
                    // and the search goes on to the next entry.
                    if (Arrays.asList(export.a()).contains(functionName)) {
                        Class<?> clazz = hybridInterface.b();
                        EXPORTED_INTERFACES.put(functionName, method);
                        EXPORTED_MODULES.put(functionName, clazz);
                        return invoke(clazz, method, params, callback);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls method on the instance of component held by the web view, choosing arguments by the
     * declared parameter types. It accepts no parameters, a JSONObject alone, a c alone, or a
     * JSONObject followed by a c. For example, requestCameraPermission(c) receives only the
     * callback, while getUserInfo receives both. Any other signature throws NoSuchMethodException,
     * which is logged along with every other failure, and null is returned.
     */
    protected final Object invoke(Class<?> component, Method method, JSONObject params, c callback) {
        // Needs a web view: unlike require, this has no fallback to the container, and this line
        // runs outside the try block.
        Object instance = mHybridContainer.getWebView().getExportModuleInstance(component);
        Class<?>[] parameters = method.getParameterTypes();
        try {
            if (parameters == null || parameters.length == 0) {
                return method.invoke(instance);
            } else if (parameters.length == 1) {
                if (JSONObject.class.equals(parameters[0])) {
                    return method.invoke(instance, params);
                } else if (c.class.equals(parameters[0])) {
                    return method.invoke(instance, callback);
                } else {
                    throw new NoSuchMethodException(method.toString());
                }
            } else if (parameters.length == 2) {
                if (JSONObject.class.equals(parameters[0]) && c.class.equals(parameters[1])) {
                    return method.invoke(instance, params, callback);
                } else {
                    throw new NoSuchMethodException(method.toString());
                }
            } else {
                throw new NoSuchMethodException(method.toString());
            }
        } catch (Throwable throwable) {
            AppLogger.getInstance().error(Log.getStackTraceString(throwable));
            return null;
        }
    }

    /**
     * 获取访问用户基本信息
     */
    @i(a = "getUserInfo")
    public void getUserInfo(JSONObject params, c callback) throws Exception {
        // Collects session, device, location and network values into one object. lng and lat are
        // sent as strings, app_h5 as a boolean, and token is sent under both "token" and "ticket".
        // If any getter or put throws, invoke logs the error and the callback is never called.
        JSONObject userInfo = new JSONObject();
        userInfo.put("city_id", DriverSessionProxy.getInstance().getCityId());
        userInfo.put("lang", LanguageManager.getInstance().getLanguage());
        userInfo.put("app_version", AppUtil.getVersionName(DriverApplication.getInstance()));
        userInfo.put("app_id", DriverSessionProxy.getInstance().getAppVersionCode());
        userInfo.put("token", DriverSessionProxy.getInstance().getToken());
        userInfo.put("ticket", DriverSessionProxy.getInstance().getToken());
        userInfo.put("channel", DriverSessionProxy.getInstance().getChannelId());
        userInfo.put("imei", DeviceUtil.getDeviceId(DriverApplication.getInstance()));
        userInfo.put("lng", String.valueOf(LocationService.getInstance().getLongitude()));
        userInfo.put("lat", String.valueOf(LocationService.getInstance().getLatitude()));
        userInfo.put("mobile_type", DeviceUtil.getDeviceModel());
        userInfo.put("os_type", "android");
        userInfo.put("app_h5", true);
        userInfo.put("os_version", DeviceUtil.getOsVersion());
        userInfo.put("network_type", NetworkUtil.getNetworkType(DriverApplication.getInstance()));
        userInfo.put("map_type", "soso");
        userInfo.put("access_key_id", "5");
        userInfo.put("company_id", "1006");
        userInfo.put("omega_id", OmegaSDK.getOmegaId());
        userInfo.put("omega_oaid", OmegaSDK.getOAID());
        userInfo.put("real_ip", DeviceUtil.getRealIp(getActivity()));
        callback.a(userInfo);
    }

    @i(a = {"setTitle", "controllerTitle"})
    public void setTitle(JSONObject params, c callback) throws Exception {
        // Title and bar colours are handled independently, so either key may appear on its own.
        // The title is URL-decoded, so "A%20B" and "A+B" both display as "A B".
        if (params.has("title")) {
            String title = params.getString("title");
            if (!StringUtils.isEmpty(title) && getBridgeContainer().getUpdateUI() != null) {
                getBridgeContainer().getUpdateUI().setTitleName(URLDecoder.decode(title));
            }
        }
        if (params.has("titleBarBgColor")) {
            JSONArray array = params.getJSONArray("titleBarBgColor");
            if (array != null) {
                int[] titleBarColors = new int[array.length()];
                // Each entry must be a string that Color.parseColor accepts, such as "#FF0000". A
                // single bad entry throws before any colour is applied, because the array is
                // applied only after every entry parses.
                for (int index = 0; index < array.length(); index++) {
                    titleBarColors[index] = Color.parseColor(array.getString(index));
                }
                if (getBridgeContainer().getUpdateUI() != null) {
                    getBridgeContainer().getUpdateUI().setTitleBackground(titleBarColors);
                }
            }
        }
    }

    @i(a = {"loginOut", "exitLogin"})
    public void loginOut(JSONObject params, c callback) throws Exception {
        // Posted through HandlerUtil rather than run inline. It calls onCreate(null) on the
        // lifecycle proxy and then finishes this activity.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                AppLifecycleProxy.getInstance().onCreate(null);
                getActivity().finish();
            }
        });
    }

    @i(a = "cancelLoading")
    public void cancelLoading(JSONObject params, c callback) throws Exception {
        // Ends loading on each web view the container has, null-checking each one separately. The
        // e() call matches what BridgeWebChromeClient does at 100 percent progress.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (getBridgeContainer().getBridgeWebView() != null) {
                    getBridgeContainer().getBridgeWebView().hideLoading();
                }
                if (getBridgeContainer().getWebView() != null) {
                    getBridgeContainer().getWebView().e();
                }
            }
        });
    }

    /**
     * 跳转行程详情
     *
     * @param params {"oid": 订单id}
     */
    @i(a = "goTravelDetail")
    public void goTravelDetail(JSONObject params, c callback) throws Exception {
        // getString throws when oid is absent, so nothing opens and invoke logs the error. An
        // empty oid is ignored by openActivity.
        openActivity(params.getString("oid"), getBridgeContainer().getActivity());
    }

    /**
     * 照片选择
     */
    @i(a = "chooseImage")
    public void chooseImage(final JSONObject params, final c callback) throws Exception {
        // Null params skips image picking, and the callback is then never called. The picture
        // string comes back later through ImageHelper as {"imageUrl": picture}.
        if (params != null) {
            mImageHelper.handleChooseImage(params, new ImageHelper.Image2StringListener() {
                @Override
                public void onResult(String picture) {
                    Map<String, String> map = new HashMap<>();
                    map.put("imageUrl", picture);
                    callback.a(new JSONObject(map));
                }
            });
        }
    }

    /**
     * 获取当前位置信息
     * <p/>
     * <pre>
     * {
     * "lat":"",
     * "lng":"",
     * "city_id":"",
     * "area":null
     * }
     * </pre>
     */
    @i(a = "getLocationInfo")
    public void getLocationInfo(JSONObject params, final c callback) {
        // Here lat and lng are put as the getters' values, unlike getUserInfo, which sends them as
        // strings. The object is passed on only while the activity is alive.
        final Map<String, Object> location = new HashMap<>();
        location.put("lat", LocationService.getInstance().getLatitude());
        location.put("lng", LocationService.getInstance().getLongitude());
        location.put("city_id", DriverSessionProxy.getInstance().getCityId());
        location.put("area", null);

        if (isActivityAlive("getLocationInfo")) {
            callback.a(new JSONObject(location));
        }
    }

    /**
     * 打开新页面
     * <p/>
     * <pre>
     * {"url":"", "newWindow":false, "browser":false}
     * </pre>
     *
     * @param params {newWindow:是否需要新开窗口打开，browser：是否使用系统浏览器打开}
     */
    @i(a = "openPage")
    public void openPage(JSONObject params, c callback) {
        // Empty params or an empty url returns without calling the callback.
        if (params == null || params.length() <= 0) {
            return;
        }
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            FusionWebView webView = getBridgeContainer().getWebView();
            // A relative url is resolved against the current page, so "detail.html" on a page at
            // ".../a/index.html" becomes ".../a/detail.html", while an absolute url stays as
            // given. If the current URL is null or malformed, this throws, and the error is only
            // logged.
            url = new URI(webView.getUrl()).resolve(url).toString();
            boolean browser = params.optBoolean("browser", false);
            // browser takes precedence over newWindow; with neither flag set, the current web view
            // navigates in place.
            if (browser) {
                //使用浏览器打开新的页面
                try {
                    // If no app can open the URL, the failure is logged and the page is not told.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                    AppLogger.getInstance().error(Log.getStackTraceString(e));
                }
                return;
            }
            boolean newWindow = params.optBoolean("newWindow", false);
            if (newWindow) {
                // Passes no config, so the new page is always started without a result request.
                WebviewLauncher.open(getActivity(), url, null);
                return;
            }
            getBridgeContainer().getWebView().loadUrl(url);
        } catch (Exception e) {
            AppLogger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    /**
     * 关闭页面
     *
     * @param params {}
     */
    @i(a = {"closePage", "page_close"})
    public void closePage(JSONObject params, c callback) {
        // Closing waits 1000 ms; finishDelayed also handles the "exception" flag.
        finishDelayed(1000, params);
    }

    /**
     * 回到首页
     */
    @i(a = "toMainPage")
    public void toMainPage(JSONObject params, c callback) {
        // When the home screen is already on top, only its data is refreshed. Otherwise
        // MainActivity is started and this page finishes.
        boolean isCurHome = BaseRawActivity.getTopActivity() instanceof MainActivity;
        if (isCurHome) {
            HomeDataRepository.getInstance().refresh();
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 添加标题栏快捷按钮
     *
     * @param params   {"btnName":"按钮名称", "jsCallback", "当按钮被点击时，js的回调方法"}
     */
    @i(a = "addCornerButton")
    public void addCornerButton(JSONObject params, c callback) {
        if (params != null) {
            // optString returns "" for absent keys, so a missing btnName or jsCallback reaches
            // showTitleAction as an empty string.
            getBridgeContainer().getUpdateUI().showTitleAction(params.optString("btnName"), params.optString("jsCallback"));
        }
    }

    /**
     * js申请接管返回键
     */
    @i(a = {"requestBackPressedControl"})
    public void requestBackPressedControl(JSONObject params, final c callback) {
        // Gives the container a listener that calls callback.a() with no payload on each back
        // press it reports. cancelBackPressedControl passes null to remove it.
        getBridgeContainer().setOnBackPressListener(new BridgeContainer.BackPressListener() {
            @Override
            public void onBackPressed() {
                callback.a();
            }
        });
    }

    /**
     * js取消接管返回键
     */
    @i(a = {"cancelBackPressedControl"})
    public void cancelBackPressedControl(JSONObject params, final c callback) {
        getBridgeContainer().setOnBackPressListener(null);
    }

    @i(a = {"faceRecognize"})
    public void faceRecognize(JSONObject params, final c callback) {
        // The finish action is reset to 0 before anything else, even when params is null and no
        // face flow starts.
        getBridgeContainer().setFinishAction(0);
        if (params != null) {
            // Traced below: when exitFaceAction is -1 and the flow returns result code 0, the page
            // closes itself; any other value leaves it open.
            final int exitFaceAction = params.optInt("exitFaceAction", 0);
            int bizCode = params.optInt("bizCode");
            String sessionId = params.optString("sessionId", "");
            Bundle faceExtra = new Bundle();
            faceExtra.putString("userInfo", params.optString("userInfo", ""));
            faceExtra.putInt("colorStyle", params.optInt("colorStyle", 0));
            FaceServiceProxy.getInstance().startFace(bizCode, sessionId, faceExtra, new FaceService.FaceCallback() {
                @Override
                public void handleCallback(JSONObject result) {
                    int code = result.optInt("resultCode");
                    // Result code 0 ends here, and the page is never called back.
                    if (code == 0) {
                        if (exitFaceAction == -1) {
                            getBridgeContainer().getActivity().finish();
                        }
                        return;
                    }
                    int faceCode = 0;
                    String faceMsg = null;
                    // Maps the service result to a page code. USER_BACK and RELEASE_SUCCESS give
                    // 0, ACTIVE_SUCCESS gives 1, ACTIVE_FAILED, ACTIVE_ABORT and any unknown code
                    // give 2, and USER_GIVE_UP gives 3. Codes 2 and 3 carry a localized message.
                    switch (code) {
                        case FaceServiceProxy.USER_BACK:
                        case FaceServiceProxy.RELEASE_SUCCESS:
                            faceCode = 0;
                            break;
                        case FaceServiceProxy.ACTIVE_SUCCESS:
                            // 活体人脸认证成功
                            faceCode = 1;
                            break;
                        case FaceServiceProxy.USER_GIVE_UP:
                            // 场景放弃
                            faceCode = 3;
                            faceMsg = ToastUtil.getString(R.string.driver_sdk_webview_face_give_up);
                            break;
                        case FaceServiceProxy.ACTIVE_FAILED:
                            // 活体人脸认证失败
                            faceCode = 2;
                            faceMsg = ToastUtil.getString(R.string.driver_sdk_webview_face_active_fail);
                            break;
                        case FaceServiceProxy.ACTIVE_ABORT:
                            //异常中止
                            faceCode = 2;
                            faceMsg = ToastUtil.getString(R.string.driver_sdk_webview_face_error);
                            break;
                        default:
                            faceCode = 2;
                            faceMsg = ToastUtil.getString(R.string.driver_sdk_webview_face_error);
                    }

                    // Page code 0 closes the container with no result data and never answers the
                    // page. Codes 1 to 3 are sent with the code as a string, for example
                    // {"code":"2","msg":...}.
                    if (faceCode == 0) {
                        getBridgeContainer().finish(null);
                        return;
                    }
                    final Map<String, String> map = new HashMap<>();
                    map.put("code", "" + faceCode);
                    map.put("msg", faceMsg);
                    callback.a(new JSONObject(map));
                }
            });
        }
    }

    /**
     * 司机上线
     */
    @i(a = {"driverOut", "driver_out"})
    public void driverOut(JSONObject params, c callback) {
        // When already online, it answers status 1 at once. Otherwise it registers a listener and
        // starts going online; onStartOff then answers 1 on success and 0 on failure, and onEndOff
        // is ignored.
        if (OnlineStatusManager.getInstance().isOnline() == false) {
            OnlineStatusManager.OnlineStatusListener onlineListener = new OnlineStatusManager.OnlineStatusListener() {
                @Override
                public void onStartOff(boolean isSuccess) {
                    if (isSuccess) {
                        callBackToJsForDriverOut(1, callback);
                    } else {
                        callBackToJsForDriverOut(0, callback);
                    }
                }

                @Override
                public void onEndOff(boolean isSuccess) {
                }
            };
            OnlineStatusManager.getInstance().addListener(onlineListener);
            OnlineStatusManager.getInstance().startOnline();
        } else {
            callBackToJsForDriverOut(1, callback);
        }
    }

    /**
     * Sends {"status": code} only while the activity is alive.
     */
    final void callBackToJsForDriverOut(int code, c callback) {
        if (isActivityAlive("callBackToJsForDriverOut")) {
            callback.a(new JSONObject(Collections.singletonMap("status", code)));
        }
    }

    /**
     * 原生OCR
     */
    @i(a = {"openCardOcr"})
    public void openCardOcr(JSONObject params, c callback) {
        // Passes params and callback unchanged to the SafetyGodModule instance found through
        // require.
        require(SafetyGodModule.class)
                .openCardOcr(params, callback);
    }

    /**
     * 原生OCR
     */
    @i(a = {"openCardOcr2"})
    public void openCardOcr2(JSONObject params, c callback) {
        require(SafetyGodModule.class)
                .openCardOcr2(params, callback);
    }

    @i(a = {"brick"})
    public void brick(JSONObject params, c callback) {
        // Passes params and callback unchanged to the GreatWallModule instance found through
        // require.
        require(GreatWallModule.class)
                .brick(params, callback);
    }

    @i(a = {"getTheme"})
    public void getTheme(JSONObject params, c callback) {
        // main_start_color is read from first_color, while main_end_color repeats main_color.
        if (isActivityAlive("getTheme")) {
            Map<String, Object> map = new HashMap<>();
            map.put("main_color", DriverApplication.getInstance().getResources().getString(R.color.main_color));
            map.put("main_start_color", DriverApplication.getInstance().getResources().getString(R.color.first_color));
            map.put("main_end_color", DriverApplication.getInstance().getResources().getString(R.color.main_color));
            callback.a(new JSONObject(map));
        }
    }

    /**
     * 安全拦截请求
     *
     * @param params {"oid": "订单id", "verifyCode": "验证码", "type": 拦截类型}
     */
    @i(a = {"doInterceptVerify"})
    public void doInterceptVerify(JSONObject params, c callback) {
        // Null params means no answer. With a type, the intercept page is shown, and both access
        // and refusal report through notifyVerifyResult using the oid the navigator hands back.
        // Without a type, it reports at once with the given oid and no data.
        if (params != null) {
            final String oid = params.optString("oid");
            final String verifyCode = params.optString("verifyCode");
            if (params.has("type")) {
                int type = params.optInt("type");
                InterceptPageNavigatorProxy.getInstance()
                        .showInterceptPage(type, oid, verifyCode, new InterceptPageNavigator.InterceptCallback() {
                            @Override
                            public void onAccess(String oid, NBaseResponse nBaseResponse, String errorMsg) {
                                notifyVerifyResult(oid, nBaseResponse, callback);
                            }

                            @Override
                            public void onRefuse(String oid, NBaseResponse nBaseResponse, String errorMsg) {
                                notifyVerifyResult(oid, nBaseResponse, callback);
                            }
                        });
            } else {
                notifyVerifyResult(oid, null, callback);
            }
        }
    }

    @i(a = "requestCameraPermission")
    public void requestCameraPermission(final c callback) {
        final Map<String, Object> map = new HashMap<>();
        getBridgeContainer().requestPermission(REQUEST_CODE_CAMERA, new PermissionStateListener(Manifest.permission.CAMERA) {
            @Override
            public void onAllowPermission(String permission) {
                map.put("result", 1);
                callback.a(new JSONObject(map));
            }

            @Override
            public void onDenyPermission(String permission) {
                map.put("result", 0);
                callback.a(new JSONObject(map));
            }
        }, DriverApplication.getInstance().getResources().getString(R.string.no_camera_permission));
    }

    @i(a = {"requireLocationPermisstion"})
    public void requireLocationPermission(JSONObject params, final c callback) {
        final Map<String, Object> map = new HashMap<>();
        // Once "locationRejected" is stored as true in the "permissionReject" storage, no request
        // is made. The current grant of ACCESS_FINE_LOCATION is reported instead, for example 0
        // while it is still denied.
        mLocalStorage = LocalStorage.obtain("permissionReject");
        final boolean rejected = mLocalStorage.getBoolean("locationRejected", false);
        if (rejected) {
            map.put("result", PermissionRequestUtil.hasPermission(getBridgeContainer().getActivity(), Manifest
                    .permission.ACCESS_FINE_LOCATION) ? 1 : 0);
            callback.a(new JSONObject(map));
            return;
        }
        // Same reply shape as the camera request, but passed an empty message.
        getBridgeContainer().requestPermission(REQUEST_CODE_LOCATION, new PermissionStateListener(Manifest.permission.ACCESS_FINE_LOCATION) {
            @Override
            public void onAllowPermission(String permission) {
                map.put("result", 1);

                callback.a(new JSONObject(map));
            }

            @Override
            public void onDenyPermission(String permission) {
                map.put("result", 0);
                callback.a(new JSONObject(map));
            }
        }, "");
    }

    @i(a = {"collect"})
    public void collect(JSONObject params, c callback) {
        // Passes params and callback unchanged to the WSGHybridModule instance found through
        // require.
        require(WSGHybridModule.class)
                .collect(params, callback);
    }

    /**
     * 网络环境信息
     *
     * @param callback {"wifiname", "wifimac", "ip", "deviceId", "imei", "wsgenv"}
     */
    @i(a = "getWsgInfo")
    public void getWsgInfo(JSONObject params, final c callback) {

        // A missing url is caught and leaves url empty, which is then passed to h.b.
        String temp = "";
        if (params != null) {
            try {
                temp = params.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String url = temp;
        // The device values are gathered on BackgroundExecutor, and the callback is called from
        // that thread only while the activity is alive.
        BackgroundExecutor.getInstance().execute(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("wifiname", DeviceUtil.getWifiName(getActivity()));
            map.put("wifimac", DeviceUtil.getWifiMac(getActivity()));
            map.put("ip", DeviceUtil.getRealIp(getActivity()));
            map.put("deviceId", DeviceUtil.getDeviceId(getActivity()));
            map.put("imei", SystemUtil.getIMEI());
            map.put("wsgenv", h.b(url));
            if (JsBridgeModule.this.isActivityAlive("getWsgInfo")) {
                callback.a(new JSONObject(map));
            }
        });

    }

    /**
     * Builds the reply: oid only when it is non-empty, and data only when a response exists, as
     * the string form of f.a(response). Liveness failures are logged under the name
     * doInterceptVerify.
     */
    final void notifyVerifyResult(String oid, NBaseResponse nBaseResponse, c callback) {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(oid)) {
            map.put("oid", oid);
        }
        if (nBaseResponse != null) {
            map.put("data", String.valueOf(f.a(nBaseResponse)));
        }
        if (isActivityAlive("doInterceptVerify")) {
            callback.a(new JSONObject(map));
        }
    }

    /**
     * An empty oid does nothing. Otherwise it prepares a BaseRawActivity for navigation and hands
     * the oid to OrderGrabber under "params_oid". On success, the given activity becomes the
     * recorded top activity and the previous top one is removed from the application's list.
     */
    private void openActivity(String oid, Activity activity) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        if (activity instanceof BaseRawActivity) {
            ((BaseRawActivity) activity).prepareForNavigation();
        }
        Intent intent = new Intent();
        intent.putExtra("params_oid", oid);
        OrderGrabber.grabOrder(intent, new OnOrderGrabbingListener() {
            @Override
            public void grabFinish(boolean isSuccess, Bundle extra) {
                if (isSuccess) {
                    Activity topActivity = DriverApplication.getInstance().getTopActivity();
                    BaseRawActivity.setTopActivity(activity);
                    DriverApplication.getInstance().removeActivity(topActivity);
                }
            }
        });
    }

    /**
     * Treats a null or finishing activity as gone, and on API 17 and above a destroyed one as
     * well. Each negative result is logged with the calling method's name.
     */
    public boolean isActivityAlive(String methodName) {
        boolean alive = mActivity != null && !mActivity.isFinishing();
        if (alive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alive = alive && !mActivity.isDestroyed();
        }
        if (!alive) {
            AppLogger.getInstance().error("moduleName " + methodName + " callback ignored, because  container activity is " +
                    "finished or destoryed.");
        }
        return alive;
    }

    /**
     * After interval ms, it finishes the container's activity. Then, only when params holds
     * "exception" equal to 1, it sets the finish action to INTEGER_CLOSE_PAGE_RESULT:
     * {"exception":1} sets it, while {"exception":0} or {} leave it unchanged.
     */
    private void finishDelayed(long interval, final JSONObject params) {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBridgeContainer().getActivity().finish();
                if (params != null && params.has("exception") && params.optInt("exception") == 1) {
                    getBridgeContainer().setFinishAction(INTEGER_CLOSE_PAGE_RESULT);
                }
            }
        }, interval);
    }
    /**
     * The hosting activity must forward its results here; only ImageHelper consumes them.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are forwarded only to ImageHelper.
     */
    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        mImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
