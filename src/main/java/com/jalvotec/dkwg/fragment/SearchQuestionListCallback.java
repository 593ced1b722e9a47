/*
 * Converts a JSON array of answered questions from a search into Question objects for
 * SearchResultFragment, replacing its questions list on page 1 and appending on later pages, then
 * calls showQuestions.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchQuestionListCallback extends RequestCallback {
    final SearchResultFragment fragment;

    SearchQuestionListCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a JSONArray throws here, outside the try, so parseQuestions never
        // runs.
        JSONArray array = (JSONArray) response;
        parseQuestions(array);
    }

    public void parseQuestions(JSONArray array) {
        //仅在关键字未清空时读取结果
        if (this.fragment.keyword == null) {
            return;
        }
        //pageNo等于1时，清空数据
        if (this.fragment.pageNo == 1) {
            this.fragment.questions.clear();
        }
        try {
            // As with the other search callbacks, an exception in any element drops the whole
            // page, yet showQuestions still runs.
            List<Question> questions = new ArrayList<Question>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                Question question = new Question();
                // Every question from this search gets listType 4.
                question.listType = 4;
                question.answerHeadImg = json.optString("answer_ico");
                question.answerTime = json.optLong("answer_time");
                question.answerUserId = json.optString("answer_userid");
                question.audio_length = json.optString("question_answer_length");
                question.answerName = json.optString("answer_username");
                question.answerTitle = json.optString("user_title");
                question.questionContent = json.optString("question_content");
                question.user_profiles = json.optString("answer_profiles");
                question.permission = json.optInt("read_perm");
                // value and readPrice both take listen_price, and listen_price keeps it as text;
                // optInt gives 0 for a missing key. Example: 5 yields 5, 5 and "5".
                question.value = question.readPrice = json.optInt("listen_price");
                question.readnum = json.optInt("listener_num");
                question.satifynum = json.optInt("satisfied_nums");
                question.listen_price = question.value + "";
                question.questionid = json.optString("questionid");
                // contentid always copies questionid.
                question.contentid = question.questionid;
                questions.add(question);
            }
            this.fragment.questions.addAll(questions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.showQuestions();
    }
}
