/*
 * Push message types as a Wire ProtoEnum; getValue returns the number given to each constant,
 * which is what wire encoding writes, so the order of the constants does not matter.
 */
package com.peltelin.driver.sdk.push.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The types of push messages the app listens to.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeDriverMsgPayReq(19),
    kPushMessageTypeUnifyReq(33),
    kPushMessageTypeRegisterResultReq(38),
    kPushMessageTypeDriverNewOrderComingReq(40),
    kPushMessageTypeDriverOrderCancelledReq(41),
    kPushMessageTypeOspreyOrderStriveSuccReq(42),
    kPushMessageTypeOspreyOrderStriveFailReq(43);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
