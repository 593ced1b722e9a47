/*
 * Comparator that orders rewards by coinNum from largest to smallest, using parseFloat on each
 * value; for example, 5, 20 and 12 sort to 20, 12, 5.
 */
package com.jalvotec.note.activity;

import com.jalvotec.note.entity.Reward;

import java.util.Comparator;

class CourseDetailsActivity$9 implements Comparator<Reward> {
    final CourseDetailsActivity this$0;

    CourseDetailsActivity$9(CourseDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public int compare(Reward o1, Reward o2) {
        // Comparing o2 against o1 reverses Float's natural ascending order.
        return ((Float) this.this$0.parseFloat(o2.coinNum)).compareTo((Float) this.this$0.parseFloat(o1.coinNum));
    }
}
