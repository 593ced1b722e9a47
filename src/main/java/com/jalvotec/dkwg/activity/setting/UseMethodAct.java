/*
 * Screen that shows the usage guide layout under the title 使用说明, with no logic of its own.
 */
package com.jalvotec.dkwg.activity.setting;

import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;

/**
 * 使用方法
 */
public class UseMethodAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_method_layout);
		setAppCommonTitle("使用说明");

	}

}
