package com.velrodor.common;

import android.app.Activity;

/**
 * 页面基类
 */
public class UPBaseActivity extends Activity {
}
