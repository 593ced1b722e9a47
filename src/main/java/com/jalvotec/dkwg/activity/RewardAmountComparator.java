/*
 * Orders rewards by coin amount, largest first: each coinNum goes through the activity's
 * parseFloat and the comparison is reversed, so amounts 5 and 20 sort as 20 then 5.
 */
package com.jalvotec.dkwg.activity;

import com.jalvotec.dkwg.entity.Reward;

import java.util.Comparator;

class RewardAmountComparator implements Comparator<Reward> {
    final CourseDetailsActivity activity;

    RewardAmountComparator(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Reward lhs, Reward rhs) {
        Float o1 = Float.valueOf(this.activity.parseFloat(lhs.coinNum));
        Float o2 = Float.valueOf(this.activity.parseFloat(rhs.coinNum));
        return o2.compareTo(o1);
    }
}
