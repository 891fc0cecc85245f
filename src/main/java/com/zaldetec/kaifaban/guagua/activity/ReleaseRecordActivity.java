package com.zaldetec.kaifaban.guagua.activity;

import android.app.Activity;

/** 路由目标; 本工程中只知道它的路由, 页面只显示清单里的标题 */
public class ReleaseRecordActivity extends Activity {
}
