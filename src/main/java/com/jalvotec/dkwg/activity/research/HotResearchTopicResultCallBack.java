/*
 * Callback contract that reports a loaded topic model on success or an error message on failure.
 */
package com.jalvotec.dkwg.activity.research;

import com.jalvotec.dkwg.entity.HotResearchTopicModel;

public interface HotResearchTopicResultCallBack {

    void listSuccess(HotResearchTopicModel model);

    void listFail(String errorMessage);
}
