/*
 * Plain stand-in for the box app's AIDL service interface (the other app isn't here): the app
 * only turns the bound Binder into this interface and keeps it.
 */
package com.joke.bamenshenqi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IBoxPackageManager extends IInterface {

    String DESCRIPTOR = "com.joke.bamenshenqi.IBoxPackageManager";

    abstract class Stub extends Binder implements IBoxPackageManager {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBoxPackageManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBoxPackageManager) {
                return (IBoxPackageManager) local;
            }
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
