/*
 * Static entry points for the note feature's server calls. They cover note lists, detail, payment,
 * comments, likes, satisfaction marks, following, favourites, recommended topics, self-stock
 * content and note submission. Each method builds a parameter map, often leaving out optional
 * values that are null or empty, and sends it through the shared RequestProvider with post or put.
 * Some calls wrap the caller's listener in a package-private callback class that parses the reply
 * or adapts it to one of the three listener interfaces at the end. Others hand the caller's
 * RequestCallback straight through.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.dkwg.entity.NoteInfo;
import com.jalvotec.dkwg.entity.NoteListItem;
import com.jalvotec.dkwg.entity.PublicNoticeDataModel;
import com.jalvotec.dkwg.entity.ReContentChildInfo;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.http.ApiConstants;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class NoteApi implements ApiConstants {

    /**
     * 获取笔记列表
     *
     * @param type       页码
     * @param pageRows
     * @param orderType
     * @param listType
     * @param noteType
     * @param noteType2
     * @param onListener
     */
    public static void fetchNoteList(final Context context, final int type, final String pageRows, final String orderType, final int listType, final String noteType, final String noteType2, final RequestCallback<NoteInfo> onListener) {
        Map params = new HashMap();

        params.put("page_no", String.valueOf(type));
        params.put("page_size", pageRows);
        params.put("order_type", orderType);
        params.put("list_type", String.valueOf(listType));
        params.put("note_type", noteType);
        // Only note_type2 is optional here; the other fields are put unconditionally, even when
        // null.
        if (noteType2 != null) {
            params.put("note_type2", noteType2);
        }
        // The page number also goes to NoteListCallback, which writes the local cache only when it
        // is 1 and then parses the reply into NoteInfo objects.
        RequestProvider.getInstance().post(context, params, "/api/noteInterface/list.do", new NoteListCallback(String.class, type, context, onListener));
    }

    /**
     * Posts to the same list endpoint as fetchNoteList, but the caller's map and callback go
     * through as given. No page-1 caching or Gson parsing happens on this path.
     */
    public static void fetchNoteListPage(Object context, Map<String, String> params, int type, RequestCallback<NoteListItem> onListener) {

        RequestProvider.getInstance().post(context, params, "/api/noteInterface/list.do", onListener);
    }

    /**
     * A second pass-through to the list endpoint; the RequestCallback<JSONArray> type tells the
     * caller to expect the raw array.
     */
    public static void fetchNoteListRaw(Object context, Map<String, String> params, RequestCallback<JSONArray> onListener) {

        RequestProvider.getInstance().post(context, params, "/api/noteInterface/list.do", onListener);
    }

    /**
     * 详情
     *
     * @param noteid
     * @param totalFee
     * @param onListener
     */
    public static void fetchNoteDetail(Object tag, String noteid, String totalFee, final NoteDetailListener onListener) {
        Map params = new HashMap();
        params.put("noteid", noteid);
        // total_fee is added only when it is non-null and non-empty; otherwise only the note id is
        // sent.
        if (totalFee != null && !totalFee.isEmpty()) {
            params.put("total_fee", totalFee);
        }

        // NoteDetailCallback gets NoteDetailInfo.class. It casts the success value to that type
        // before handing it, with getMessage(), to NoteDetailListener.onSuccess.
        RequestProvider.getInstance().post(tag, params, "/api/noteInterface/detail.do", new NoteDetailCallback(NoteDetailInfo.class, onListener));
    }


    /**
     * payNote sends the amount under the key totalFee, not total_fee as in the detail request. It
     * leaves the amount out when null or empty, and the caller's callback gets the reply directly.
     */
    public static void payNote(Context context, String noteid, String totalFee, RequestCallback callback) {
        Map params = new HashMap();
        params.put("noteid", noteid);
        if (totalFee != null && !totalFee.isEmpty()) {
            params.put("totalFee", totalFee);
        }

        RequestProvider.getInstance().post(context, params, "/api/business/note/pay.do", callback);
    }

    /**
     * 获取评论列表
     *
     * @param tag
     * @param noteid
     * @param pageNo     第几页
     * @param pageRows   多少条
     * @param listener
     */
    public static void fetchComments(Object tag, String noteid, String pageNo, String pageRows, final NoteCommentsListener listener) {

        Map params = new HashMap();

        params.put("noteid", noteid);
        // Page number and page size are sent as the strings passed in, with no checks or defaults.
        params.put("page_no", pageNo);
        params.put("page_size", pageRows);


        // NoteCommentsCallback reads the list and total fields from the reply and reports them to
        // the NoteCommentsListener.
        RequestProvider.getInstance().post(tag, params, "/api/noteInterface/queryComments.do", new NoteCommentsCallback(String.class, listener));

    }


    /**
     * 点赞评论
     *
     * @param context
     * @param commentid
     * @param listener
     */
    public static void setAgree(Context context, String commentid, final NoteActionListener listener) {
        Map params = new HashMap();
        params.put("commentid", commentid);

        // AgreeCallback reports the base class's message to success() or the failure message to
        // fail().
        RequestProvider.getInstance().post(context, params, "/api/noteInterface/setAgree.do", new AgreeCallback(String.class, listener));

    }

    /**
     * 设置满意
     *
     * @param context
     * @param noteid
     * @param listener
     */
    public static void setSatisfy(Context context, String noteid, final NoteActionListener listener) {
        Map params = new HashMap();
        params.put("noteid", noteid);

        // SatisfyCallback uses the no-argument success path, so the listener's success() always
        // receives an empty string.
        RequestProvider.getInstance().post(context, params, "/api/noteInterface/satisfy_set.do", new SatisfyCallback(listener));

    }

    /**
     * 点评
     *
     * @param context
     * @param noteid
     * @param commentLev
     * @param parentCommentid
     * @param commentContent
     * @param listener
     */
    public static void saveComment(Context context, String noteid, String commentLev, String parentCommentid, String commentContent, final NoteActionListener listener) {
        Map params = new HashMap();
        params.put("noteid", noteid);
        // commentLev and parentCommentid are sent only when non-null; commentContent is put even
        // when null.
        if (commentLev != null) {
            params.put("commentLev", commentLev);
        }
        if (parentCommentid != null) {
            params.put("parentCommentid", parentCommentid);
        }
        params.put("commentContent", commentContent);

        // Unlike most calls here this uses put, as submitNote does. SaveCommentCallback reports
        // success with an empty message.
        RequestProvider.getInstance().put(context, params, "/api/noteInterface/saveComment.do", new SaveCommentCallback(listener));

    }

    /**
     * 关注老师
     *
     * @param context
     * @param bignameId
     * @param listener
     */
    public static void fetchNotice(Context context, String bignameId, final NoteActionListener listener) {
        Map params = new HashMap();
        params.put("bignameId", bignameId);

        // Following and unfollowing differ only in their endpoint; both use NoticeCallback to pass
        // the result to the listener.
        RequestProvider.getInstance().post(context, params, "/api/bigname/notice.do", new NoticeCallback(String.class, listener));
    }

    /**
     * 取消关注的老师
     *
     * @param context
     * @param bignameId
     * @param listener
     */
    public static void cancelNotice(Context context, String bignameId, final NoteActionListener listener) {
        Map params = new HashMap();
        params.put("bignameId", bignameId);
        // Same parameters and callback class as fetchNotice, sent to the cancel endpoint.
        RequestProvider.getInstance().post(context, params, "/api/bigname/cancelNotice.do", new NoticeCallback(String.class, listener));
    }

    /**
     * 收藏
     *
     * @param context
     * @param noteid
     * @param listener
     */
    public static void collectNote(Context context, String noteid, NoteActionListener listener) {
        Map params = new HashMap();
        params.put("noteid", noteid);
        // Favouriting and cancelling share CommentActionCallback, so the listener's success() gets
        // the base message in both cases.
        RequestProvider.getInstance().post(context, params, "/api/noteInterface/collect.do", new CommentActionCallback(String.class, listener));
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param noteid
     */
    public static void cancelCollect(Context context, String noteid, NoteActionListener listener) {
        Map params = new HashMap();
        params.put("noteid", noteid);
        RequestProvider.getInstance().post(context, params, "/api/noteInterface/cancel_collect.do", new CommentActionCallback(String.class, listener));
    }

    /**
     * 获取推荐话题
     *
     * @param context
     * @param listener
     */
    public static void fetchRecommend(Object context, RequestCallback<Recommend<ReContentChildInfo>> listener) {
        Map params = new HashMap();
        // Both parameters are fixed values. RecommendCallback parses the reply and also writes the
        // raw text to the note_topic_key cache.
        params.put("type", "2");
        params.put("positionid", "200102");
        RequestProvider.getInstance().post(context, params, "/api/index/reccontent.do", new RecommendCallback(String.class, context, listener));

    }

    /**
     * 获取自选股相关内容
     *
     * @param context
     * @param type
     * @param listener
     */
    public static void fetchSelfStockContent(Object context, String type, RequestCallback<PublicNoticeDataModel> listener) {

        // context1 comes from listener.ofContext(context) and is used for the login check and the
        // local stock store.
        Context context1 = listener.ofContext(context);
        Map map = new HashMap();
        // Only a logged-out user sends stock codes, taken from the locally stored self-stock list
        // read with argument 0L; a logged-in user sends just type.
        if (!UserManager.getInstance().isLogin(context1)) {
            // 如果未登录 获取本地的个股
            SelfStockDao mDao = new SelfStockDao(context1);
            List<SelfStock> selfStocks = mDao.getStocks(0L);
            StringBuilder sb = new StringBuilder();
            // With no local stocks, stockcodes is left out entirely rather than sent empty.
            if (selfStocks != null && !selfStocks.isEmpty()) {
                for (SelfStock item : selfStocks) {
                    sb.append(item.getStock_code()).append(",");
                }
                String selfStockCodes = sb.toString();
                // The trailing comma from the loop is cut off, so three codes c1, c2, c3 become
                // "c1,c2,c3". The list is non-empty here, so the string has at least one
                // character.
                selfStockCodes = selfStockCodes.substring(0, selfStockCodes.length() - 1);
                map.put("stockcodes", selfStockCodes);
            }
        }
        map.put("type", type);
        RequestProvider.getInstance().post(context, map, "/api/index/getContentByselfStock.do", listener);

    }

    /**
     * note_type is always sent. Every other field is added only when CommonUtil.isNullOrEmpty says
     * it has content, so blank fields are left out of the request. The keys are sent exactly as
     * spelled below.
     */
    public static void submitNote(Object context, String noteType, String noteTitle, String noteSummary, String noteContent,
                                  String notePrice, String freeNoteContent, String payGuide, String noteBigImgs, RequestCallback callback) {
        Map params = new HashMap();
        params.put("note_type", noteType);
        if (!CommonUtil.isNullOrEmpty(noteTitle)) {
            params.put("note_title", noteTitle);
        }
        if (!CommonUtil.isNullOrEmpty(noteSummary)) {
            params.put("note_summry", noteSummary);
        }
        if (!CommonUtil.isNullOrEmpty(noteContent)) {
            params.put("note_content", noteContent);
        }
        if (!CommonUtil.isNullOrEmpty(notePrice)) {
            params.put("note_price", notePrice);
        }
        if (!CommonUtil.isNullOrEmpty(freeNoteContent)) {
            params.put("free_note_content", freeNoteContent);
        }
        if (!CommonUtil.isNullOrEmpty(payGuide)) {
            params.put("pay_guide", payGuide);
        }
        if (!CommonUtil.isNullOrEmpty(noteBigImgs)) {
            params.put("note_bigImgs", noteBigImgs);
        }
        // Submission uses put and hands the reply straight to the caller's callback.
        RequestProvider.getInstance().put(context, params, "/api/noteInterface/note_submit.do", callback);
    }

    /**
     * Fed by NoteDetailCallback: onError gets the failure message, and onSuccess gets the base
     * message and the cast detail object.
     */
    public interface NoteDetailListener {

        void onError(String requestMsg);

        void onSuccess(String msg, NoteDetailInfo detailInfo);
    }

    /**
     * Fed by NoteCommentsCallback: onSuccess gets the Gson-parsed comments and the reply's total
     * field, which is 0 when absent.
     */
    public interface NoteCommentsListener {

        void onError(String requestMsg);

        void onSuccess(String msg, List<NoteCommentInfo> commentList, int commentNum);
    }

    /**
     * Shared by the like, satisfy, comment, follow and favourite calls. success() gets either
     * getMessage() or an empty string, depending on the callback class that wraps it.
     */
    public interface NoteActionListener {

        void fail(String msg);

        void success(String msg);
    }
}
