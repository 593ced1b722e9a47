/*
 * Most methods return i for chained calls; a() and b() give non-null j and e_2, and a(int) returns
 * a ValueAnimator.
 */
package com.scwang.smartrefresh.layout.a;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

public interface i {
	@NonNull
	j a();

	@NonNull
	e_2 b();

	i a(@NonNull h component);

	i a(@NonNull h component, boolean flag);

	i a(@NonNull h component, int value);

	i b(@NonNull h component, boolean flag);

	i a(boolean flag);

	i b(int value);

	i a(int value, boolean flag);

	i c();

	i a(@NonNull com.scwang.smartrefresh.layout.b.b_2 state);

	ValueAnimator a(int value);
}
