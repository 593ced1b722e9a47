/*
 * Static entry points for book requests. Each method builds a string parameter map, sends it
 * through the shared RequestProvider to one endpoint, and hands the outcome to a dedicated
 * callback class. That class adapts the outcome to the caller's RequestCallback or ResultCallback.
 * Detail, chapter content, chapter list, comment list and agree requests are posted, while saving
 * a comment uses put. No state is kept between calls, and results arrive only through the
 * callbacks.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.entity.BookCommentWrapper;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;
import com.jalvotec.dkwg.entity.RetailCampsDetailsModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BookHelper {

    public static void getBookDetail(Context context, String bookid, RequestCallback<RetailCampsDetailsModel> callback) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("bookid", bookid);
        RequestProvider.getInstance().post(context, params, "/api/book/detail.do",
                new BookDetailCallback(RetailCampsDetailsModel.class, callback));
    }

    public static void getChapterContent(Object context, String chapterId, final RequestCallback<Object> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("chapterId", chapterId);
        // The response is typed as String and ChapterContentCallback parses it itself. It passes
        // callback either a PayOver or, on error code 1001, a ToPay, which is why callback takes
        // Object.
        RequestProvider.getInstance().post(context, params, "/api/book/contentDetail.do",
                new ChapterContentCallback(String.class, callback));
    }

    public static String wrapRightTip(String srcText) {
        // Null or empty text yields an empty string rather than an empty div. Otherwise the text,
        // e.g. "3 pages", is wrapped unchanged in a right-floated 12px div.
        if (srcText == null || "".equals(srcText)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<div style=\"float:right;font-size:12px;color:#b79448\">");
        sb.append(srcText);
        sb.append("</div>");
        return sb.toString();
    }

    public static void getChapterList(Object context, String bookid, RequestCallback<RetailCampsCourseModel> callback) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("bookid", bookid);
        RequestProvider.getInstance().post(context, params, "/api/book/chapterList.do",
                new ChapterListCallback(RetailCampsCourseModel.class, callback));
    }

    /**
     * Paging values are passed through as strings without checks. On success the parsed
     * BookCommentWrapper reaches listener as its data argument.
     */
    public static void getCommentList(Context context, String bookid, String type, String page_no, String page_size,
                                      final ResultCallback listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bookid", bookid);
        params.put("page_no", page_no);
        params.put("page_size", page_size);
        params.put("type", type);
        RequestProvider.getInstance().post(context, params, "/api/book/commentList.do",
                new CommentListCallback(BookCommentWrapper.class, listener));
    }

    public static void agreeComment(Context context, String id, final ResultCallback listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        RequestProvider.getInstance().post(context, params, "/api/book/agree.do",
                new AgreeCommentCallback(listener));
    }

    public static void saveComment(Context context, String bookid, String particular, String id, String noteContent,
                                   final ResultCallback listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bookid", bookid);
        // level and parentId are added only when non-null, while content is always added.
        if (particular != null) {
            params.put("level", particular);
        }
        if (id != null) {
            params.put("parentId", id);
        }
        params.put("content", noteContent);
        RequestProvider.getInstance().put(context, params, "/api/book/saveComment.do",
                new BookCommentCallback(String.class, listener));
    }

    public interface ResultCallback {
        /**
         * data is non-null only on comment-list success. On success errMsg may be empty or a
         * server message; on failure it holds the server's error text.
         */
        public void result(boolean isSuccess, Object data, String errMsg);
    }

}
