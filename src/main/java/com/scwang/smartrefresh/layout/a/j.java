/*
 * Configuration contract in which nearly every setter returns j, so settings can be chained in one
 * expression. The methods returning other types break the chain: e() and d() are non-null, b() and
 * c() are nullable, and several return boolean.
 */
package com.scwang.smartrefresh.layout.a;

import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public interface j {
	@NonNull
	ViewGroup e();

	@NonNull
	com.scwang.smartrefresh.layout.b.b_2 d();

	/**
	 * Varargs, so zero or more color ints may be passed.
	 */
	j a(@ColorInt int ... colors);

	boolean o();

	j a(@NonNull f component);

	j a(@NonNull f component, int first, int second);

	@Nullable
	f b();

	j a(@NonNull g component);

	j a(@NonNull g component, int first, int second);

	@Nullable
	g c();

	j b(@android.support.annotation.m int ... ids);

	j a(com.scwang.smartrefresh.layout.c.d_2 callback);

	j a(com.scwang.smartrefresh.layout.c.e_2 callback);

	j a(com.scwang.smartrefresh.layout.c.c_2 callback);

	j a(com.scwang.smartrefresh.layout.c.b_2 callback);

	j a(k handler);

	j i(boolean flag);

	j j(boolean flag);

	j e(boolean flag);

	j f(boolean flag);

	j g(boolean flag);

	j h(boolean flag);

	j k(boolean flag);

	j l(boolean flag);

	j m(boolean flag);

	j n(boolean flag);

	j o(boolean flag);

	@Deprecated
	j p(boolean flag);

	j q(boolean flag);

	j r(boolean flag);

	j s(boolean flag);

	j t(boolean flag);

	j u(boolean flag);

	j v(boolean flag);

	j w(boolean flag);

	j x(boolean flag);

	j y(boolean flag);

	j e(float value);

	j f(float value);

	j g(float value);

	/**
	 * FloatRange marks a fraction from 0 to 1; lint flags literals outside it, but the annotation
	 * itself rejects nothing at runtime.
	 */
	j h(@FloatRange(from = 0.0, to = 1.0) float value);

	/**
	 * This one and the next take 1 to 10, unlike the 0-to-1 fractions around them.
	 */
	j i(@FloatRange(from = 1.0, to = 10.0) float value);

	j j(@FloatRange(from = 1.0, to = 10.0) float value);

	j k(@FloatRange(from = 0.0, to = 1.0) float value);

	j l(@FloatRange(from = 0.0, to = 1.0) float value);

	j d(float value);

	j a(@NonNull Interpolator interpolator);

	j a(@NonNull View view);

	j a(@NonNull View view, int first, int second);

	j b(int value);

	j c(int value);

	j d(int value);

	boolean a(int first, int second, float value, boolean flag);

	boolean b(int first, int second, float value, boolean flag);

	j a(int value, boolean flag, boolean other);

	/**
	 * Differs from the overload above only in the boxed Boolean, which can be null; a literal true
	 * or false picks the primitive version.
	 */
	j a(int value, boolean flag, Boolean other);

	/**
	 * Returns boolean, so like the a and b overloads above it ends a chain of calls.
	 */
	boolean e(int value);

	j f();

	j g();

	j h();

	j i();

	j j();

	j k();

	boolean l();

	boolean m();

	boolean n();
}
