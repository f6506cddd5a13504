/*
 * Singleton bit set of the enabled working modes, changed only under its own lock.
 */
package com.peltelin.driver.sdk.util;

/**
 * The set of working modes that are switched on, one bit per mode number.
 */
public final class ModeController {

    private static final ModeController INSTANCE = new ModeController();

    private volatile long modes;

    private ModeController() {
    }

    public static ModeController getInstance() {
        return INSTANCE;
    }

    public synchronized void enable(int mode) {
        // Mode n is bit n, so enable(3) sets 0b1000. Java uses only the low six bits of a long
        // shift, so modes must be 0 to 63; mode 64 would act as mode 0.
        modes |= 1L << mode;
    }

    public synchronized void disable(int mode) {
        modes &= ~(1L << mode);
    }

    public synchronized void reset() {
        modes = 0;
    }
}
