/*
 * Callback contract that delivers either a loaded topic-details model or an error message.
 */
package com.jalvotec.dkwg.activity.research;

import com.jalvotec.dkwg.entity.HotResearchTopicDetailsModel;

public interface HotResearchResultCallBack {

    void listSuccess(HotResearchTopicDetailsModel hotResearchTopicDetailsModel);

    void listFail(String errorMessage);
}
