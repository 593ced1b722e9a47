/*
 * Callbacks from the research-list loader to its screen: messages, list updates with clear and
 * currentInsert arguments, and failure.
 */
package com.jalvotec.note.activity.research;

import com.jalvotec.note.entity.ResearchModel;

import java.util.List;

public interface HotResearchInterface {

    void showMessage(String message);

    void updateList(List<ResearchModel> list,boolean clear,String currentInsert);

    void listFail();
}
