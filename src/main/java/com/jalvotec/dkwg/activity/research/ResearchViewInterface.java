/*
 * Click actions that the research view model forwards to its host.
 */
package com.jalvotec.dkwg.activity.research;

public interface ResearchViewInterface {

    void clickReadResearch();

    void clickHotResearch();

    void clickSearch();
}
