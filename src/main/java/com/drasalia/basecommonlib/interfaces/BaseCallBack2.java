/*
 * Callback with two exits: ok carries a value, fail carries a message.
 */
package com.drasalia.basecommonlib.interfaces;

public interface BaseCallBack2<T> {

    void ok(T value);

    void fail(String msg);
}
