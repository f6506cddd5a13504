/*
 * Base reply type that Gson fills by the annotated keys; subclasses such as the update reply add
 * their own data fields.
 */
package com.peltelin.driver.tnet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common part of every server reply: errno 0 means success, errmsg carries the server's text.
 */
public class NBaseResponse implements Serializable {
    /**
     * The JSON key names come from NetErrorCodes constants. A reply without errno leaves the int
     * at 0, which reads as success, and a reply without errmsg leaves it null.
     */
    @SerializedName(NetErrorCodes.ERRNO_KEY)
    public int errno;

    @SerializedName(NetErrorCodes.ERRMSG_KEY)
    public String errmsg;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrMsg() {
        return errmsg;
    }

    public void setErrMsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
