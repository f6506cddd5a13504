/*
 * Function-style factory that returns a newly constructed Wire on every call, through invoke or
 * createWire.
 */
package com.didi.sdk.foundation.push.didi.api

import com.squareup.wire.Wire

internal object MsgGateUploadWireProvider : () -> Wire {

    override fun invoke(): Wire {
        return createWire()
    }

    fun createWire(): Wire {
        return Wire()
    }
}
