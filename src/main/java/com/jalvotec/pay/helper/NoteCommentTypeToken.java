/*
 * Gson TypeToken for List<NoteCommentInfo>. The subclass keeps the generic argument at run time,
 * so NoteCommentsCallback can parse the comment array.
 */
package com.jalvotec.pay.helper;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.NoteCommentInfo;

import java.util.List;

    class NoteCommentTypeToken extends TypeToken<List<NoteCommentInfo>> {
        final NoteCommentsCallback owner;

        NoteCommentTypeToken(NoteCommentsCallback owner) {
            this.owner = owner;
        }
    }
