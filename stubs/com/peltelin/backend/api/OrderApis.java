// Stand-in for the app's backend (outside code, not available here): broadcast orders. Admin createOrder
// (city_id: the online drivers of that city, or every online driver without it; play_txt, is_zhipai,
// t_wait, grab_forbid_time, from_lat/from_lng, from_addr/to_addr, passenger_phone, pull_wait=1 to
// answer the first pull with "wait" 15011) makes an order and queues its new-order push (type 40) to
// each of those drivers. dPullOrder answers the order to a driver it was pushed to; dStriveOrder gives
// it to the first driver and answers every other one errno 15004 (taken); dQueryStriveStatus reports
// it (0 yours, 15011 still open, 15004 taken). dGetOrderDetail answers the order to its driver,
// dGetVirtualPhone a number that reaches the passenger (only for the order's driver).
// Admin: order (oid: its state), cancelOrder (oid: push type 41 to the drivers it was pushed to).
package com.peltelin.backend.api;

import com.peltelin.backend.ApiModule;
import com.peltelin.backend.ApiRequest;
import com.peltelin.backend.ApiResult;
import com.peltelin.backend.BackendState;
import com.peltelin.backend.Driver;
import com.peltelin.backend.Routes;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApis implements ApiModule {
    /** PushMessageType values of the order pushes. */
    public static final int TYPE_NEW_ORDER = 40;
    public static final int TYPE_ORDER_CANCELLED = 41;
    /** The app's "wait" answer: the result is not known yet. */
    public static final int ERRNO_WAIT = 15011;
    /** The order went to another driver; errmsg stays empty so the app shows its own text. */
    public static final int ERRNO_TAKEN = 15004;
    /** The order was cancelled. */
    public static final int ERRNO_CANCELLED = 15005;
    public static final int ERRNO_NO_ORDER = 15001;

    private BackendState state;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOid = 880001;

    /** One broadcast order. */
    private static final class Order {
        String oid;
        String pushToken;
        int cityId;
        int isZhipai;
        int type;
        String playTxt;
        double fromLat;
        double fromLng;
        String fromAddr;
        String toAddr;
        String passengerPhone;
        int grabForbidTime;
        int tWait;
        int pullWaits;
        boolean cancelled;
        Driver taker;
        final List<Driver> pushedTo = new ArrayList<>();
    }

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        routes.api("dPullOrder", this::pullOrder);
        routes.api("dStriveOrder", this::striveOrder);
        routes.api("dQueryStriveStatus", this::queryStriveStatus);
        routes.api("dGetOrderDetail", this::orderDetail);
        routes.api("dGetVirtualPhone", this::virtualPhone);
        routes.admin("createOrder", this::adminCreateOrder);
        routes.admin("order", this::adminOrder);
        routes.admin("cancelOrder", this::adminCancelOrder);
    }

    private synchronized ApiResult adminCreateOrder(ApiRequest request) {
        Order order = new Order();
        order.oid = request.param("oid") != null ? request.param("oid") : String.valueOf(nextOid++);
        if (orders.containsKey(order.oid)) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "Order exists: " + order.oid);
        }
        order.pushToken = token();
        order.cityId = request.intParam("city_id", -1);
        order.isZhipai = request.intParam("is_zhipai", 0);
        order.type = request.intParam("type", 0);
        order.fromAddr = value(request, "from_addr", "Central Station");
        order.toAddr = value(request, "to_addr", "Airport");
        order.playTxt = value(request, "play_txt", "New order, from " + order.fromAddr + " to " + order.toAddr);
        order.fromLat = doubleParam(request, "from_lat");
        order.fromLng = doubleParam(request, "from_lng");
        order.passengerPhone = value(request, "passenger_phone", "13800000000");
        order.grabForbidTime = request.intParam("grab_forbid_time", 0);
        order.tWait = request.intParam("t_wait", 30);
        order.pullWaits = request.intParam("pull_wait", 0);
        List<String> phones = new ArrayList<>();
        for (Driver driver : state.drivers()) {
            if (driver.online && (order.cityId < 0 || driver.cityId == order.cityId)) {
                order.pushedTo.add(driver);
                phones.add(driver.phone);
            }
        }
        orders.put(order.oid, order);
        for (Driver driver : order.pushedTo) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("token", order.pushToken);
            payload.put("order_id", order.oid);
            payload.put("is_zhipai", order.isZhipai);
            payload.put("type", order.type);
            state.queuePush(driver, TYPE_NEW_ORDER, payload);
        }
        Map<String, Object> data = describe(order);
        data.put("pushed_to", phones);
        return ApiResult.ok(data);
    }

    private synchronized ApiResult adminOrder(ApiRequest request) {
        Order order = orders.get(request.param("oid"));
        return order == null ? ApiResult.error(ERRNO_NO_ORDER, "No such order") : ApiResult.ok(describe(order));
    }

    private synchronized ApiResult adminCancelOrder(ApiRequest request) {
        Order order = orders.get(request.param("oid"));
        if (order == null) {
            return ApiResult.error(ERRNO_NO_ORDER, "No such order");
        }
        order.cancelled = true;
        for (Driver driver : order.pushedTo) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("oid", order.oid);
            payload.put("title", value(request, "title", ""));
            state.queuePush(driver, TYPE_ORDER_CANCELLED, payload);
        }
        return ApiResult.ok(describe(order));
    }

    private synchronized ApiResult pullOrder(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Order order = pushedOrder(request, driver);
        if (order == null) {
            return ApiResult.error(ERRNO_NO_ORDER, "No such order");
        }
        if (order.pullWaits > 0) {
            order.pullWaits--;
            return ApiResult.error(ERRNO_WAIT, "").with("data", oidData(order));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oid", order.oid);
        data.put("push_token", order.pushToken);
        data.put("is_zhipai", order.isZhipai);
        data.put("type", order.type);
        data.put("play_txt", order.playTxt);
        data.put("from_lat", order.fromLat);
        data.put("from_lng", order.fromLng);
        data.put("grab_forbid_time", order.grabForbidTime);
        data.put("t_wait", order.tWait);
        return ApiResult.ok(data);
    }

    private synchronized ApiResult striveOrder(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Order order = pushedOrder(request, driver);
        if (order == null) {
            return ApiResult.error(ERRNO_NO_ORDER, "No such order");
        }
        if (order.cancelled) {
            return ApiResult.error(ERRNO_CANCELLED, "").with("data", oidData(order));
        }
        if (order.taker == null) {
            order.taker = driver;
        }
        return result(order, driver, false);
    }

    private synchronized ApiResult queryStriveStatus(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Order order = pushedOrder(request, driver);
        if (order == null) {
            return ApiResult.error(ERRNO_NO_ORDER, "No such order");
        }
        if (order.cancelled) {
            return ApiResult.error(ERRNO_CANCELLED, "").with("data", oidData(order));
        }
        return result(order, driver, true);
    }

    private synchronized ApiResult orderDetail(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Order order = orders.get(request.param("oid"));
        if (order == null || order.taker != driver) {
            return ApiResult.error(ERRNO_NO_ORDER, "No such order");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_id", order.oid);
        data.put("order_status", order.cancelled ? 11 : 1);
        data.put("from_addr", order.fromAddr);
        data.put("from_lat", order.fromLat);
        data.put("from_lng", order.fromLng);
        data.put("to_addr", order.toAddr);
        return ApiResult.ok(data);
    }

    private synchronized ApiResult virtualPhone(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Order order = orders.get(request.param("oid"));
        if (order == null || order.taker != driver) {
            return ApiResult.error(ERRNO_NO_ORDER, "No number for this order");
        }
        // A stand-in number that reaches the passenger: the passenger's own number.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", order.passengerPhone);
        return ApiResult.ok(data);
    }

    /** 0 when the driver has it, 15004 when another has it, 15011 (only when asked) while open. */
    private ApiResult result(Order order, Driver driver, boolean waitWhileOpen) {
        if (order.taker == driver) {
            Map<String, Object> data = oidData(order);
            data.put("title", "Order grabbed");
            return ApiResult.ok(data);
        }
        if (order.taker == null && waitWhileOpen) {
            return ApiResult.error(ERRNO_WAIT, "").with("data", oidData(order));
        }
        return ApiResult.error(ERRNO_TAKEN, "").with("data", oidData(order));
    }

    /** The order of the call's oid, when it was pushed to this driver (with the matching token if sent). */
    private Order pushedOrder(ApiRequest request, Driver driver) {
        Order order = orders.get(request.param("oid"));
        if (order == null || !order.pushedTo.contains(driver)) {
            return null;
        }
        String token = request.param("push_token");
        return token == null || token.equals(order.pushToken) ? order : null;
    }

    private static Map<String, Object> oidData(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oid", order.oid);
        return data;
    }

    private static Map<String, Object> describe(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oid", order.oid);
        data.put("push_token", order.pushToken);
        data.put("city_id", order.cityId);
        data.put("cancelled", order.cancelled);
        data.put("taker", order.taker == null ? null : order.taker.phone);
        List<String> pushed = new ArrayList<>();
        for (Driver driver : order.pushedTo) {
            pushed.add(driver.phone);
        }
        data.put("pushed_to", pushed);
        return data;
    }

    private String token() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String value(ApiRequest request, String key, String fallback) {
        String value = request.param(key);
        return value != null ? value : fallback;
    }

    private static double doubleParam(ApiRequest request, String key) {
        String value = request.param(key);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
