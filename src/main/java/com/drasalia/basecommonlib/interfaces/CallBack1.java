/*
 * One-method callback that delivers a single value of type T.
 */
package com.drasalia.basecommonlib.interfaces;

public interface CallBack1<T> {

    void ok(T value);
}
