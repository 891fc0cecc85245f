/*
 * Only forwards to FlowableIoOnMain in the rx package, so callers in either package get the same
 * transformer.
 */
package com.drasalia.basecommonlib.http;

import io.reactivex.FlowableTransformer;

/**
 * 同 {@link com.drasalia.basecommonlib.rx.RxScheduler}
 */
public class RxScheduler {

    public static <T> FlowableTransformer<T, T> FlowableIoOnMain() {
        return com.drasalia.basecommonlib.rx.RxScheduler.FlowableIoOnMain();
    }
}
