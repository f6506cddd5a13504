/*
 * A mutable result holder, filled by BroadOrderUtil.parseStriveResult or by its setters. The code
 * starts as OTHER, so an unset result is neither SUCCESS nor WAIT. StriveResultCallback fills in a
 * missing oid from the request tag.
 */
package com.peltelin.driver.broadorder.orderpage.pojo;

import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Result of grabbing an order, from the dStriveOrder / dQueryStriveStatus answer or a push.
 */
public class StriveOrderResult extends NBaseResponse {

    public enum StriveOrderResultCode {
        /**
         * WAIT sends StriveResultCallback to the timeout handling instead of passing the result
         * on.
         */
        SUCCESS, WAIT, STRIVED_ORDER, LATE_MISS, ORDER_CANCEL, OTHER
    }

    private String oid;

    private String message;

    private String successMessage;

    private String ttsText;

    private boolean needTts;

    private boolean striveResult;

    private StriveOrderResultCode resultCode = StriveOrderResultCode.OTHER;

    /**
     * Public, unlike the other fields, and accessed directly.
     */
    public int striveType;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * Returns the same field as getOid under a second name.
     */
    public String getOrderId() {
        return oid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public String getTtsText() {
        return ttsText;
    }

    public boolean isNeedTts() {
        return needTts;
    }

    public void setNeedTts(boolean needTts) {
        this.needTts = needTts;
    }

    public boolean isStriveResult() {
        return striveResult;
    }

    public void setStriveResult(boolean striveResult) {
        this.striveResult = striveResult;
    }

    public StriveOrderResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(StriveOrderResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
