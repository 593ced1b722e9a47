/*
 * Wraps the research-report HTTP endpoints and hands their results to screen listeners. Each
 * request method builds a map of string parameters and passes it to the RequestProvider singleton
 * with an endpoint path and a ResultCallback. That callback forwards the parsed result, or the
 * failure message, to one of four listener fields set through the setters. requestType and
 * requestList report to the list listener, and the two hot-topic requests each report to their own
 * listener. Details, comment list, collect, cancel collect, comment posting and praise all report
 * to the details listener. The listeners are shared mutable state, and none is required.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.account.CommentPraiseDao;
import com.jalvotec.dkwg.entity.HotResearchTopicDetailsModel;
import com.jalvotec.dkwg.entity.HotResearchTopicModel;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.entity.ReadResearchTypeModel;
import com.jalvotec.dkwg.entity.ResearchDetailsModel;
import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResearchSource {

    /**
     * Keeps the Context for every request and for the comment praise store opened in
     * requestCommentList; all four listeners start null until a setter is called.
     */
    public ResearchSource(Context mContext) {
        this.mContext = mContext;
    }

    Context mContext;
    /**
     * Receives detail, comment list, collect, cancel-collect, comment posting and praise results;
     * every use checks for null, so with no listener set those results are dropped.
     */
    ResearchDetailsResultCallback mResearchDetailsResultCallback;

    public void setResearchDetailsResultCallback(ResearchDetailsResultCallback researchDetailsResultCallback) {
        this.mResearchDetailsResultCallback = researchDetailsResultCallback;
    }

    /**
     * Receives both the report type result from requestType and the paged list result from
     * requestList.
     */
    ResearchListResultCallBack mResearchListResultCallBack;

    public void setResearchListResultCallBack(ResearchListResultCallBack ResearchListResultCallBack) {
        this.mResearchListResultCallBack = ResearchListResultCallBack;
    }

    /**
     * Receives results of requestHotResearchTopic only.
     */
    HotResearchTopicResultCallBack mHotResearchTopicResultCallBack;

    public void setHotResearchTopicResultCallBack(HotResearchTopicResultCallBack ResearchListResultCallBack) {
        this.mHotResearchTopicResultCallBack = ResearchListResultCallBack;
    }

    /**
     * Receives results of requestHotResearchDetails only; it is separate from the topic listener,
     * so topic and topic-detail results can go to different listeners.
     */
    HotResearchResultCallBack mHotResearchResultCallBack;

    public void setHotResearchResultCallBack(HotResearchResultCallBack ResearchListResultCallBack) {
        this.mHotResearchResultCallBack = ResearchListResultCallBack;
    }

    /**
     * 请求研报类型
     */
    public void requestType() {
        // Posts with a null parameter map and forwards the parsed type model, or the failure
        // message, to the list listener.
        RequestProvider.getInstance().post(mContext, null, "/api/report/config.do", new ResultCallback<ReadResearchTypeModel>(ReadResearchTypeModel.class) {
            @Override
            public void onSuccess(ReadResearchTypeModel responseObject) {
                super.onSuccess(responseObject);
                // The field is read when the response arrives, not when the request is sent, so a
                // listener set or cleared in between decides who is told.
                if (null != mResearchListResultCallBack) {
                    mResearchListResultCallBack.researchType(responseObject);
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchListResultCallBack) {
                    mResearchListResultCallBack.researchTypeFail(message);
                }
            }
        });
    }

    /**
     * One callback instance is shared by every requestList call, while the other methods create a
     * new callback per request; it is public, so code outside this class can also reach it.
     */
    public ResultCallback<ResearchModel> researchListRequest = new ResultCallback<ResearchModel>(ResearchModel.class) {
        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            if (null != mResearchListResultCallBack) {
                mResearchListResultCallBack.researchListFail(message);
            }
        }

        @Override
        public void onSuccess(List<ResearchModel> responseObject) {
            super.onSuccess(responseObject);
            if (null != mResearchListResultCallBack) {
                mResearchListResultCallBack.researchList(responseObject);
            }
        }

    };

    /**
     * 请求研报列表
     *
     * @param category  研报分类
     */
    public void requestList(String page_no, String page_size, List<String> category, List<String> level, List<String> industry, List<String> label) {
        // page_no and page_size are always sent, even if null; each filter list is joined into one
        // string by CommonUtil.joinTrimmedStrings and sent only when it holds at least one
        // element.
        Map<String, String> params = new HashMap<>();
        params.put("page_no", page_no);
        params.put("page_size", page_size);
        // Example: with category empty and level holding one entry, the map gets a level key but
        // no category key at all.
        if (category != null && !category.isEmpty()) {
            params.put("category", CommonUtil.joinTrimmedStrings(category));
        }
        if (level != null && !level.isEmpty()) {
            params.put("level", CommonUtil.joinTrimmedStrings(level));
        }
        if (industry != null && !industry.isEmpty()) {
            params.put("industry", CommonUtil.joinTrimmedStrings(industry));
        }
        if (label != null && !label.isEmpty()) {
            params.put("label", CommonUtil.joinTrimmedStrings(label));
        }
        // A new Timestamp filter replaces the previous one on the shared callback before each
        // post, because the same instance is reused across list requests.
        researchListRequest.setCallbackFilter(new Timestamp());
        RequestProvider.getInstance().post(mContext, params, "/api/report/list.do", researchListRequest);
    }

    /**
     * 请求热门研报话题列表
     */
    public void requestHotResearchTopic(String page_no, String page_size) {
        // Same paging parameters as the list request but no filters; the result goes to the hot
        // topic listener.
        Map<String, String> params = new HashMap<>();
        params.put("page_no", page_no);
        params.put("page_size", page_size);
        RequestProvider.getInstance().post(mContext, params, "/api/report/hot/list.do", new ResultCallback<HotResearchTopicModel>(HotResearchTopicModel.class) {
            @Override
            public void onSuccess(HotResearchTopicModel responseObject) {
                super.onSuccess(responseObject);
                if (null != mHotResearchTopicResultCallBack) {
                    mHotResearchTopicResultCallBack.listSuccess(responseObject);
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mHotResearchTopicResultCallBack) {
                    mHotResearchTopicResultCallBack.listFail(message);
                }
            }
        });

    }

    /**
     * 请求热门话题下的研报
     */
    public void requestHotResearchDetails(String id, String page_no, String page_size) {
        // id selects the hot topic whose reports are paged; results go to the hot research
        // listener, not the topic listener.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page_no", page_no);
        params.put("page_size", page_size);
        RequestProvider.getInstance().post(mContext, params, "/api/report/hot/detail.do", new ResultCallback<HotResearchTopicDetailsModel>(HotResearchTopicDetailsModel.class) {
            @Override
            public void onSuccess(HotResearchTopicDetailsModel responseObject) {
                super.onSuccess(responseObject);
                if (null != mHotResearchResultCallBack) {
                    mHotResearchResultCallBack.listSuccess(responseObject);
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mHotResearchResultCallBack) {
                    mHotResearchResultCallBack.listFail(message);
                }
            }
        });

    }

    /**
     * 加载研报详情
     */
    public void requestResearchDetails(String id) {
        // Sends only the report id; the result and the failure message both go to the details
        // listener.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        RequestProvider.getInstance().post(mContext, params, "/api/report/detail.do", new ResultCallback<ResearchDetailsModel>(ResearchDetailsModel.class) {
            @Override
            public void onSuccess(ResearchDetailsModel responseObject) {
                super.onSuccess(responseObject);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.detailSuccess(responseObject);
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.detailFail(message);
                }
            }
        });
    }

    /**
     * 加载研报详情评论列表
     */
    public void requestCommentList(String reportId, String pageNo, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("reportId", reportId);
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        // Asks for the body as a raw String and parses it here, so the comment list and its total
        // count can be read from the same object.
        RequestProvider.getInstance().post(mContext, params, "/api/report/commentList.do", new ResultCallback<String>(String.class) {

            @Override
            public void onSuccess(String responseObject) {
                super.onSuccess(responseObject);
                try {
                    if (responseObject != null) {
                        // Runs only for a non-null body; a null body produces no listener call at
                        // all.
                        JSONObject obj = new JSONObject(responseObject);
                        JSONArray array = obj.optJSONArray("list");
                        // The list array is converted through Gson with a TypeToken, because the
                        // element type of a generic List cannot be given as a plain class.
                        List<NoteCommentInfo> list = GsonUtil.getGson().fromJson(array.toString(),
                                new TypeToken<List<NoteCommentInfo>>() {
                                }.getType());

                        // 标记已点赞
                        CommentPraiseDao praiseDao = new CommentPraiseDao(mContext);
                        // Sets iBest to 1 for comments that the local CommentPraiseDao records as
                        // praised and 0 for the rest; for three comments with the first two
                        // praised, the flags become 1, 1, 0.
                        for (int i = 0, size = list.size(); i < size; i++) {
                            NoteCommentInfo info = list.get(i);
                            info.setiBest(praiseDao.isPraised(info.getId()) ? 1 : 0);
                        }

                        if (null != mResearchDetailsResultCallback) {
                            // count falls back to 0 when the key is missing from the response.
                            mResearchDetailsResultCallback.commentListSuccess(list, obj.optInt("count", 0));
                        }

                    }
                } catch (Exception e) {
                    // Any exception while parsing or marking is printed and swallowed, so neither
                    // commentListSuccess nor commentListFail reaches the listener in that case.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.commentListFail(message);
                }
            }

        });
    }

    /**
     * 收藏
     *
     * @param id 研报id
     */
    public void collect(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Success ignores the response body.
        RequestProvider.getInstance().post(mContext, params, "/api/report/collect.do", new ResultCallback<String>(String.class) {

            @Override
            public void onSuccess(String responseObject) {
                super.onSuccess(responseObject);
                if (null != mResearchDetailsResultCallback) {
                    // Passes the message held by this ResultCallback, read with getMessage(), not
                    // the response body.
                    mResearchDetailsResultCallback.collectSuccess(this.getMessage());
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.collectFail(message);
                }
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param id 研报id
     */
    public void cancelCollect(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Mirrors collect against the cancel endpoint and reports through the unCollect listener
        // methods.
        RequestProvider.getInstance().post(mContext, params, "/api/report/cancelCollect.do", new ResultCallback<String>(String.class) {

            @Override
            public void onSuccess(String responseObject) {
                super.onSuccess(responseObject);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.unCollectSuccess(this.getMessage());
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.unCollectFail(message);
                }
            }
        });
    }

    /**
     * 评论或回复
     */
    public void postComment(String reportId, String level, String parentCommentId, String content) {
        // reportId and content are always sent; level and parentCommentId are added only when
        // non-null, so a null value leaves the key out rather than sending it empty.
        Map<String, String> params = new HashMap<>();
        params.put("reportId", reportId);
        if (level != null) {
            params.put("level", level);
        }
        if (parentCommentId != null) {
            params.put("parentCommentId", parentCommentId);
        }
        params.put("content", content);
        // Uses put instead of post, with a raw ResultCallback whose no-argument onSuccess carries
        // no body, so the listener learns only that the call succeeded.
        RequestProvider.getInstance().put(mContext, params, "/api/report/comment.do", new ResultCallback() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.postCommentSuccess();
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.collectFail(message);
                }
            }

        });
    }

    /**
     * 点赞
     *
     * @param commentId 评论id
     */
    public void parse(final String commentId) {
        Map<String, String> params = new HashMap<>();
        // The comment id is sent under the key id.
        params.put("id", commentId);

        RequestProvider.getInstance().post(mContext, params, "/api/report/commentAgree.do", new ResultCallback<String>(
                String.class) {

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (null != mResearchDetailsResultCallback) {
                    mResearchDetailsResultCallback.praiseFail(message);
                }
            }

            @Override
            public void onSuccess(String responseObject) {
                super.onSuccess(responseObject);

                if (null != mResearchDetailsResultCallback) {
                    // commentId is final so this callback can capture it; the listener gets back
                    // the id that was sent, and the response body is not used.
                    mResearchDetailsResultCallback.praiseSuccess(commentId);
                }
            }
        });
    }
}
