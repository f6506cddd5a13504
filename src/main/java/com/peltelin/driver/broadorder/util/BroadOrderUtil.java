/*
 * Converts push JSON and grab-reply strings into order and result objects for the broadcast-order
 * flow. parseOrder builds a BroadOrder from token, order id, is_zhipai and type. parsePushResponse
 * picks a strive-success, strive-failure or cancellation response by push message type. Failures
 * and cancellations are marked as strive results when their oid matches the shown order and that
 * order is still striving. parseStriveResult maps an errno reply to a result code and message. For
 * the wait code it also writes timeout, retry count and extra delay into static fields of
 * BaseOrderShowPresenter, which are shared with the order page.
 */
package com.peltelin.driver.broadorder.util;

import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.broadorder.model.OrderCancelled;
import com.peltelin.driver.broadorder.orderpage.model.OrderModel;
import com.peltelin.driver.broadorder.orderpage.model.OrderShowManager;
import com.peltelin.driver.broadorder.orderpage.presenter.BaseOrderShowPresenter;
import com.peltelin.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.push.protobuf.PushMessageType;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;

import org.json.JSONObject;

public final class BroadOrderUtil {

    static final String TAG = "BroadOrderUtil";

    private static final String KEY_ERRNO = "errno";

    private static final String KEY_ERRMSG = "errmsg";

    public static BroadOrder parseOrder(JSONObject object) {
        AppLogger.getInstance().debug(TAG, "parseBroadOrderPushMsg_parsePushMsg type = json");
        // parse from json
        BroadOrder order = parseOrderFromJson(object);
        if (order != null) {
            AppLogger.getInstance().info("come order id:" + order.mOid + " ordertype:" + order.mType);
        }
        return order;
    }

    /**
     * A null JSON gives null. Missing keys become empty strings or 0 through optString and optInt,
     * so a partial payload still yields an order.
     */
    public static BroadOrder parseOrderFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BroadOrder order = new BroadOrder();
        order.mPushToken = json.optString("token");
        order.mOid = json.optString("order_id");
        AppLogger.getInstance().debug(TAG, "new order > " + order.mOid);
        order.mIsZhipaiOrder = json.optInt("is_zhipai");
        order.mType = json.optInt("type");
        AppLogger.getInstance().info(order.toString());
        AppLogger.getInstance().debug(TAG, order.toString());
        return order;
    }

    /**
     * 解析推送消息
     */
    public static NBaseResponse parsePushResponse(final JSONObject msgObject, final int type) {
        AppLogger.getInstance().debug(TAG, "parsePushMsg type = json");
        NBaseResponse response = null;
        if (type == PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.getValue()) {
            response = parseStriveSuccess(msgObject);
        } else if (type == PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.getValue()) {
            // This only marks the failure as this device's own strive result when the oid matches
            // the displayed order, case-insensitively, and that order is striving.
            StriveOrderResult pushResult = parseStriveFailed(msgObject);

            String oid = null;
            if (pushResult != null) {
                oid = pushResult.getOid();
            }
            OrderModel orderModel = OrderShowManager.getInstance().getCurrentOrderModel();
            if (!StringUtils.isEmpty(oid) && orderModel != null
                    && orderModel.getOrder() != null && oid.equalsIgnoreCase(orderModel.getOrder().mOid) && orderModel.isStriving()) {
                pushResult.setStriveResult(true);
            }
            response = pushResult;
        } else if (type == PushMessageType.kPushMessageTypeDriverOrderCancelledReq.getValue()) {
            // A cancellation reads the oid and title keys and matches them against the displayed
            // striving order in the same way as a failure.
            OrderCancelled cancelResult = new OrderCancelled();
            cancelResult.mOrderId = msgObject.optString("oid");
            cancelResult.mMsg = msgObject.optString("title");

            String oid = cancelResult.mOrderId;
            OrderModel orderModel = OrderShowManager.getInstance().getCurrentOrderModel();
            if (!StringUtils.isEmpty(oid) && orderModel != null
                    && orderModel.getOrder() != null && oid.equalsIgnoreCase(orderModel.getOrder().mOid) &&
                    orderModel.isStriving()) {
                cancelResult.mIsStriveResult = true;
            }
            response = cancelResult;
        }
        return response;
    }


    /**
     * A success carries the title both as its general message and as its success message, plus
     * strive_type, which defaults to 0.
     */
    private static StriveOrderResult parseStriveSuccess(JSONObject msgObject) {
        StriveOrderResult pushResult = new StriveOrderResult();
        pushResult.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);

        String oid = msgObject.optString("oid");
        pushResult.setOid(oid);
        String title = msgObject.optString("title");
        pushResult.setMessage(title);
        pushResult.setSuccessMessage(title);
        pushResult.striveType = msgObject.optInt("strive_type");

        return pushResult;
    }

    private static StriveOrderResult parseStriveFailed(JSONObject msgObject) {
        StriveOrderResult pushResult = new StriveOrderResult();
        pushResult.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
        String oid = msgObject.optString("oid");
        pushResult.setOid(oid);
        pushResult.setMessage(msgObject.optString("title"));
        return pushResult;
    }

    /**
     * 解析抢单回调
     */
    public static StriveOrderResult parseStriveResult(String data) {

        StriveOrderResult result = new StriveOrderResult();
        // Empty input becomes null, so the JSONObject constructor throws and the catch produces an
        // OTHER result with the generic failure text.
        data = StringUtils.isEmpty(data) ? null : data;
        try {
            JSONObject msgObject = new JSONObject(data);
            int errNo = msgObject.optInt(KEY_ERRNO);
            String errMsg = msgObject.optString(KEY_ERRMSG);
            result.setErrno(errNo);
            result.setErrMsg(errMsg);
            // Every reply that parses is flagged as a strive result, whatever its errno.
            result.setStriveResult(true);
            // data
            JSONObject jsonObject = msgObject.optJSONObject("data");
            String title = "";
            if (null != jsonObject) {
                title = jsonObject.optString("btn_title", "");
                // btn_title takes priority and title is the fallback. Both default to "", and a
                // missing data object leaves the title empty.
                title = StringUtils.isEmpty(title) ? jsonObject.optString("title", "") : title;

                result.setMessage(title);
                String oid = jsonObject.optString("oid");
                result.setOid(oid);
            }
            // errno 0 means success, 15011 means wait for a push, 15004 means already grabbed,
            // 15005 means cancelled, and anything else is OTHER.
            if (errNo == 0) {// 0 抢单成功
                result.setSuccessMessage(title);
                result.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
            } else if (errNo == 15011) {
                result.setResultCode(StriveOrderResult.StriveOrderResultCode.WAIT);
                // Without a data object, the wait branch leaves the presenter's timing fields at
                // their previous values.
                if (jsonObject != null) {
                    int defaultTimeout = 8;
                    // A missing or non-positive yuying_timeout falls back to 8 seconds. For
                    // example, 5 becomes 5000 ms in the shared presenter field.
                    int timeout = jsonObject.optInt("yuying_timeout", defaultTimeout);
                    timeout = timeout <= 0 ? defaultTimeout : timeout;
                    BaseOrderShowPresenter.timeoutMs = timeout * 1000L;

                    /***
                     * 抢单结果等待推送的主动拉取
                     */
                    int defaultQueryCount = 3;
                    // This sets how many times the presenter polls for the result while waiting.
                    // It defaults to 3 when missing or non-positive.
                    int count = jsonObject.optInt("yuying_query_cnt", defaultQueryCount);
                    count = count <= 0 ? defaultQueryCount : count;
                    BaseOrderShowPresenter.maxRetryCount = count;

                    int freq = jsonObject.optInt("yuying_query_freq", 2);
                    // The extra delay is count × frequency seconds. For example, 3 × 2 = 6 gives
                    // 6000 ms. A zero or negative product, for example from freq 0, falls back to
                    // 6 seconds.
                    int extraDelaySeconds = count * freq;
                    extraDelaySeconds = extraDelaySeconds <= 0 ? 6 : extraDelaySeconds;
                    BaseOrderShowPresenter.extraDelayMs = extraDelaySeconds * 1000L;
                }
            } else if (errNo == 15004) {
                // The message prefers the data title, then errmsg, and only when both are empty
                // the localized already-grabbed string. The next two branches follow the same
                // rule.
                if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                    title = DriverApplication.getInstance().getString(
                            R.string.driver_sdk_main_order_order_grabed);
                } else {
                    title = TextUtils.isEmpty(title) ? errMsg : title;
                }
                result.setMessage(title);
                result.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
            } else if (errNo == 15005) {
                if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                    title = DriverApplication.getInstance().getString(R.string.driver_sdk_main_order_order_canceled);
                } else {
                    title = TextUtils.isEmpty(title) ? errMsg : title;
                }

                result.setMessage(title);
                result.setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);
            } else {
                if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(title)) {
                    title = DriverApplication.getInstance().getString(R.string.driver_sdk_grab_order_failure);
                } else {
                    title = TextUtils.isEmpty(title) ? errMsg : title;
                }
                result.setMessage(title);
                result.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
            }
        } catch (Exception e) {

            // Any parse error is logged and reported as a generic failure, keeping the errno,
            // errmsg and strive flag set before the error.
            e.printStackTrace();
            AppLogger.getInstance().logException(e);

            result.setMessage(DriverApplication.getInstance().getString(R.string.driver_sdk_grab_order_failure));
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        }
        return result;
    }

    public static String getOrderId(BroadOrder order) {
        // A null order gives an empty id rather than null, so callers can compare or log it
        // directly.
        if (order == null) {
            return "";
        }
        return order.mOid;
    }

    /**
     * Private so the static-only helper is never instantiated.
     */
    private BroadOrderUtil() {
    }
}
