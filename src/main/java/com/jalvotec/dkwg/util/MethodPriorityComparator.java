/*
 * Orders EventTag-annotated methods by their level, highest first. ClickDispatcher uses it to
 * decide the order in which retry methods run.
 */
package com.jalvotec.dkwg.util;

import java.lang.reflect.Method;
import java.util.Comparator;

class MethodPriorityComparator implements
		Comparator<Object> {
	final ClickDispatcher owner;

	MethodPriorityComparator(ClickDispatcher owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {

		return compareByPriority((Method) o1, (Method) o2);
	}

	public int compareByPriority(Method m1, Method m2) {
		int p1 = m1.getAnnotation(EventTag.class).level();
		int p2 = m2.getAnnotation(EventTag.class).level();
		// Comparing p2 to p1 reverses natural order, so levels 1, 5, 3 sort as 5, 3, 1; a method
		// without EventTag would throw here.
		return ((Integer) p2).compareTo(p1);
	}
}
