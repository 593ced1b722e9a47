/*
 * Contract only: implementers return non-null views from a() and b(), build an animator update
 * listener from an int, and accept motion events.
 */
package com.scwang.smartrefresh.layout.a;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

public interface e_2 {
	void a(int first, int second, int third);

	void a(boolean flag);

	boolean c();

	boolean d();

	ValueAnimator.AnimatorUpdateListener a(int value);

	void a(k handler);

	void a(MotionEvent event);

	void a(i host, View first, View second);

	@NonNull
	View a();

	@NonNull
	View b();
}
