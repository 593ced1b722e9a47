/*
 * Callback for research list and research type requests, with separate success and failure methods
 * for each.
 */
package com.jalvotec.dkwg.activity.research;

import com.jalvotec.dkwg.entity.ReadResearchTypeModel;
import com.jalvotec.dkwg.entity.ResearchModel;

import java.util.List;

public interface ResearchListResultCallBack {

	public void researchList(List<ResearchModel> datas);

	public void researchListFail(String result);

	public void researchType(ReadResearchTypeModel datas);

	public void researchTypeFail(String result);

}
