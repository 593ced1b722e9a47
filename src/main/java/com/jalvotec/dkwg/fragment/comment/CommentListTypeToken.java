/*
 * Captures the generic type List<UserInfo> so Gson can build a typed list of comments from a JSON
 * array.
 */
package com.jalvotec.dkwg.fragment.comment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<UserInfo>> {
    final CommentPageRequest request;

    CommentListTypeToken(
            CommentPageRequest request
    ) {
        this.request = request;
    }
}
