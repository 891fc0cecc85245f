/*
 * Single-method callback that hands a result of type T back through ok.
 */
package com.drasalia.basecommonlib.interfaces;

public interface BaseCallBack1<T> {

    void ok(T value);
}
