/*
 * Callback for research list and research type requests, each with a success method and a failure
 * method carrying a message.
 */
package com.jalvotec.note.activity.research;

import com.jalvotec.note.entity.ReadResearchTypeModel;
import com.jalvotec.note.entity.ResearchModel;

import java.util.List;

public interface ResearchListResultCallBack {
  void researchList(List<ResearchModel> models);

  void researchListFail(String message);

  void researchType(ReadResearchTypeModel model);

  void researchTypeFail(String message);
}
