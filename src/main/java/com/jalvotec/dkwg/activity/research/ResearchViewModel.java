/*
 * Routes view clicks to the host: each click method gets the clicked View, ignores it, and calls
 * the matching ResearchViewInterface method when an interface was given.
 */
package com.jalvotec.dkwg.activity.research;

import android.view.View;

public class ResearchViewModel {

    private ResearchViewInterface mResearchViewInterface;

    /**
     * The interface may be null, and then every click does nothing.
     */
    public ResearchViewModel(ResearchViewInterface researchViewInterface) {
        this.mResearchViewInterface = researchViewInterface;
    }

    public void clickReadResearch(View view) {
        if (null != mResearchViewInterface) {
            mResearchViewInterface.clickReadResearch();
        }
    }

    public void clickHotResearch(View view) {
        if (null != mResearchViewInterface) {
            mResearchViewInterface.clickHotResearch();
        }
    }

    public void clickSearch(View view) {
        if (null != mResearchViewInterface) {
            mResearchViewInterface.clickSearch();
        }
    }
}
