/*
 * TextWatcher adapter whose three callbacks do nothing, so an anonymous subclass can override only
 * afterTextChanged and inherit the other two.
 */
package com.drasalia.basecommonlib.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，只重写需要的回调
 */
public class EditTextChangeListenerImpl implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
