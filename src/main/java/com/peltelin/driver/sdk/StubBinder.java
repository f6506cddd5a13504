/*
 * IBinder that answers every call with a fixed value or no action: getInterfaceDescriptor returns
 * the Context.ACCESSIBILITY_SERVICE constant, pingBinder, isBinderAlive, transact and
 * unlinkToDeath report false, queryLocalInterface gives null, and the dump, shellCommand and
 * linkToDeath methods return without acting.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.FileDescriptor;

/**
 * 空的 IBinder 实现
 */
class StubBinder implements IBinder {
    final DriverApplication application;

    StubBinder(DriverApplication driverApplication) {
        application = driverApplication;
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return Context.ACCESSIBILITY_SERVICE;
    }

    @Override
    public boolean pingBinder() {
        return false;
    }

    @Override
    public boolean isBinderAlive() {
        return false;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void dump(FileDescriptor fd, String[] args) throws RemoteException {
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
    }

    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) {
    }

    /**
     * Returning false tells the caller the code was not handled; reply is never written.
     */
    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    /**
     * The recipient is not stored, so it is never notified.
     */
    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return false;
    }
}
