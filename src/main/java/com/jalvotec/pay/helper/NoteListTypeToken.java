/*
 * Gson TypeToken for List<NoteInfo>. The subclass keeps the generic argument at run time, so
 * NoteListCallback can parse the note array.
 */
package com.jalvotec.pay.helper;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.NoteInfo;

import java.util.List;

class NoteListTypeToken extends TypeToken<List<NoteInfo>> {
    final NoteListCallback owner;

    NoteListTypeToken(NoteListCallback owner) {
        this.owner = owner;
    }
}
