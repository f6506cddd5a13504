/*
 * Plain data holder whose boxed Integer fields let code and subCode be null.
 */
package com.peltelin.driver.push.dispatch;

public class PushMessage {
    public Integer code;
    public String message;
    public String payload;
    public Integer subCode;
}
