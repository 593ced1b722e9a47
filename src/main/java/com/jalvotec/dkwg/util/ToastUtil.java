/*
 * Shows toasts through one shared Toast instance, so a new message replaces the text of the
 * current toast instead of stacking another one.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

public class ToastUtil{

	private static Toast toast;
	
	public static void showShortToast(@Nullable Context context, @NonNull CharSequence text) {
		if (context == null) {
			return;
		}
			
		// Only the first call creates the shared Toast, so its duration and context come from
		// whichever method ran first; later calls only change the text.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		
		toast.setText(text);
		toast.show();
	}

	public static void showLongToast(@Nullable Context context, @NonNull CharSequence text) {
		if (context == null) {
			return;
		}
		
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}
		
		toast.setText(text);
		toast.show();
	}
}
