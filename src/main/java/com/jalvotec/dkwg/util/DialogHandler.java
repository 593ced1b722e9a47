/*
 * Receives LoadingDialog's delayed message on the looper of the thread that built the dialog and
 * turns it into the failure view. It also wires the retry click listener onto that view.
 */
package com.jalvotec.dkwg.util;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
	final LoadingDialog owner;

	DialogHandler(LoadingDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 0x100 is the value LoadingDialog sends as WHAT_DISMISS; msg.obj is the failure text, or
		// null for scheduleDismiss.
		if (msg.what == 0x100) {
			String buf = (String) msg.obj; // 在handler中设置并使用一个传递数据的缓存空间，并在其中封装传递的消息内容
			owner.showFailed(buf);

			// 弹窗样式没有失败布局
			if (owner.failedLayout != null) {
				owner.failedLayout.setOnClickListener(owner.clickListener);
			}

		}
	}

}
