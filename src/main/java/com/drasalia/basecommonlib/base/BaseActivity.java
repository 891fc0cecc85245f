package com.drasalia.basecommonlib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        initViews();
        initDatas();
    }

    protected abstract int layoutId();

    protected void initViews() {
    }

    protected void initDatas() {
    }
}
