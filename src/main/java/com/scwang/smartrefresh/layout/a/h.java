/*
 * Contract for components attached through i and j; it extends com.scwang.smartrefresh.layout.c.f,
 * so implementers must provide those methods too. Most methods carry @RestrictTo with library,
 * library group and subclass scopes, so lint flags calls to them from other code. a() must return
 * a non-null View and b() a non-null c_2.
 */
package com.scwang.smartrefresh.layout.a;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

public interface h extends com.scwang.smartrefresh.layout.c.f {
	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void a(float value, int first, int second);

	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void a(boolean flag, float value, int first, int second, int third);

	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void a(@NonNull i host, int first, int second);

	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void a(@NonNull j layout, int first, int second);

	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	int a(@NonNull j layout, boolean flag);

	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void b(@NonNull j layout, int first, int second);

	@RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void setPrimaryColors(@ColorInt int ... colors);

	@NonNull
	View a();

	@NonNull
	com.scwang.smartrefresh.layout.b.c_2 b();

	boolean c();
}
