/*
 * Handles a click on the failure layout by re-running the dialog target's retry methods. It first
 * removes the failure view for the embedded and page-load styles. It then collects the target
 * class's own methods annotated with EventTag and sorts them by level, highest first. It invokes
 * each whose key matches the dialog's identity parameter.
 */
package com.jalvotec.dkwg.util;

import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ClickDispatcher implements View.OnClickListener {

	final LoadingDialog owner;

	ClickDispatcher(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.type == LoadingDialog.DialogType.IMPLANT_DIALOG || owner.type == LoadingDialog.DialogType.PAPGELOAD_DIALOG) {
			owner.container.removeView(owner.failedView);
		}

		// getDeclaredMethods returns only methods declared on the target's own class, not
		// inherited ones; setAccessible below lets private ones run too.
		Method[] methods = owner.target.getClass().getDeclaredMethods();
		List<Method> list = new ArrayList<Method>();
		for (Method method : methods) {
			if (method.isAnnotationPresent(EventTag.class)) {
				list.add(method);
			}
		}
		// MethodPriorityComparator sorts by EventTag level in descending order, so a level-5
		// method runs before a level-1 method.
		Collections.sort(list, new MethodPriorityComparator(this));
		for (Method m : list) {
			EventTag eventTag = m.getAnnotation(EventTag.class);
			String flag = eventTag.key();
			// 没有identity和没有指定的默认flag同时存在,或者identity与指定的flag相同 ,就执行
			if ((owner.params.get("identity") == null && flag
					.equals(LoadingDialog.DEFAULT_ID_KEY))
					|| flag.equals(owner.params.get("identity"))) {
				String key = eventTag.name();
				// The annotation's name selects which stored parameter becomes the argument array;
				// an absent entry gives null, and invoke treats a null array as no arguments.
				Object result = owner.params.get(key);
				try {
					m.setAccessible(true);
					m.invoke(owner.target, (Object[]) result);
				} catch (Exception e) {
					// A failing method is only logged, so the remaining matching methods still
					// run.
					e.printStackTrace();
				}
			}
		}
	}
}
