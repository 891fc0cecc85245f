/*
 * Callbacks a presenter makes on its screen: loading state, errors and a lifecycle binding for
 * subscriptions.
 */
package com.drasalia.basecommonlib.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BamenView {

    void showLoading();

    void hideLoading();

    void onError(Throwable throwable);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
