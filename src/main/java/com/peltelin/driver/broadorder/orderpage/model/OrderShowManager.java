/*
 * A singleton holding the current OrderModel and a page-visible flag. Both fields are volatile, so
 * readers need no lock, while choosing and clearing the current model are synchronized against
 * each other. shouldShowOrder is the only method that makes a model current.
 */
package com.peltelin.driver.broadorder.orderpage.model;

/**
 * The order the order page shows, and whether the page is on screen.
 */
public final class OrderShowManager {

    private static final OrderShowManager INSTANCE = new OrderShowManager();

    private volatile OrderModel currentModel;

    private volatile boolean pageShowing;

    public static OrderShowManager getInstance() {
        return INSTANCE;
    }

    private OrderShowManager() {
    }

    public OrderModel getCurrentOrderModel() {
        return currentModel;
    }

    /**
     * A new order is shown unless the shown one is still being grabbed; the new one becomes current.
     */
    public synchronized boolean shouldShowOrder(OrderModel newModel, OrderModel shownModel) {
        if (newModel == null || newModel.getOrder() == null) {
            return false;
        }
        // For example, a striving, unexpired shown model returns false here, and currentModel
        // keeps its old value.
        if (shownModel != null && shownModel.isStriving() && !shownModel.isExpired()) {
            return false;
        }
        currentModel = newModel;
        return true;
    }

    public boolean isShowingOrder(String oid) {
        // Reads the field once, so a concurrent clear cannot null it between the checks.
        OrderModel model = currentModel;
        // Ids are compared ignoring case; a null oid or no current order gives false.
        return oid != null && model != null && model.getOrder() != null && oid.equalsIgnoreCase(model.getOrder().mOid);
    }

    public boolean hasActiveOrder() {
        OrderModel model = currentModel;
        return model != null && !model.isExpired();
    }

    public boolean isGrabRequested() {
        return OrderPageHelper.isGrabRequested();
    }

    public boolean isOrderPageShowing() {
        return pageShowing;
    }

    public void setOrderPageShowing(boolean showing) {
        pageShowing = showing;
    }

    public synchronized void clear() {
        currentModel = null;
    }
}
