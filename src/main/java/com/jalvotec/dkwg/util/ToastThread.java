/*
 * Shows a crash toast from its own thread after preparing a Looper; loop() then blocks, so the
 * thread keeps running.
 */
package com.jalvotec.dkwg.util;

import android.os.Looper;
import android.widget.Toast;

 class ToastThread extends Thread {
		final CrashHandler crashHandler;
		ToastThread(CrashHandler crashHandler) {
			this.crashHandler = crashHandler;
		}
		@Override
		public void run() {
			Looper.prepare();
			Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,即将退出",
					Toast.LENGTH_SHORT).show();
			Looper.loop();
		}
	}
