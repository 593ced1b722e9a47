/*
 * Enlarges a view's touchable area by installing a TouchDelegate on its parent, built from the
 * view's hit rectangle with each edge shifted. Negative left and top grow the area: hit rect
 * (100,100,140,140) with -20, -20, 20, 20 becomes (80,80,160,160).
 */
package com.jalvotec.dkwg.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {

  final View view;

  final int top;

  final int left;

  final int right;

  final int bottom;

  TouchAreaExpander(View view, int left, int top,
                    int right, int bottom) {
    this.view = view;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public void run() {
    final android.graphics.Rect rect = new android.graphics.Rect();
    view.setEnabled(true);
    view.getHitRect(rect);

    rect.left += left;
    rect.top += top;
    rect.right += right;
    rect.bottom += bottom;

    // A parent holds one delegate, so a later expansion of a sibling replaces this one.
    final TouchDelegate touchDelegate = new TouchDelegate(rect, view);
    ((View) view.getParent()).setTouchDelegate(touchDelegate);
  }

}
