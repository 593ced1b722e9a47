/*
 * Defines the results a research report data source reports back: report details, a comment page
 * with its total count, collecting and uncollecting, comment posting and praise, with failures
 * carrying a message.
 */
package com.jalvotec.dkwg.activity.research;

import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.entity.ResearchDetailsModel;

import java.util.List;

/**
 * 研报详情结果
 */

public interface ResearchDetailsResultCallback {
    void detailSuccess(ResearchDetailsModel detailsModel);

    void detailFail(String msg);

    void commentListFail(String msg);

    void commentListSuccess(List<NoteCommentInfo> list, int commentsNum);

    void collectFail(String msg);

    void collectSuccess(String msg);

    void unCollectFail(String msg);

    void unCollectSuccess(String msg);

    void postCommentSuccess();

    void praiseFail(String msg);

    void praiseSuccess(String msg);
}
