/*
 * One-method callback that delivers two values, of types A and B, at once.
 */
package com.drasalia.basecommonlib.interfaces;

public interface CallBack2<A, B> {

    void ok(A first, B second);
}
