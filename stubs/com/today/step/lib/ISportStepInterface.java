/* Stand-in for the step library com.today.step.lib, which no registry serves: its binder interface. */
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** What TodayStepService hands out through its binder: today's step count. */
public interface ISportStepInterface extends IInterface {
    int getCurrentTimeSportStep() throws RemoteException;

    /** The service side; the service runs in the app's process, so the binder is the Stub itself. */
    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here; generated AIDL wraps it in a proxy.
         */
        public static ISportStepInterface asInterface(IBinder binder) {
            return binder == null ? null : (ISportStepInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
