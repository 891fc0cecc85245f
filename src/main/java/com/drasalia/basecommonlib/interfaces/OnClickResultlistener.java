/*
 * Single-method callback that hands a result of type T to the listener.
 */
package com.drasalia.basecommonlib.interfaces;

public interface OnClickResultlistener<T> {

    void onResult(T result);
}
