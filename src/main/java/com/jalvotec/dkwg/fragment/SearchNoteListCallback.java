package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchNoteListCallback extends RequestCallback {
    final SearchResultFragment parent;

    SearchNoteListCallback(SearchResultFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object obj) {
        parseNotes((JSONArray)obj);

    }

    public void parseNotes(JSONArray data) {
        if (parent.keyword == null)
            return;
        if (parent.pageNo == 1) {
            parent.notes.clear();
        }

        try {
            List<FavoriteNote> items = new ArrayList<FavoriteNote>();
            // A null array or a non-object element throws inside the try. Items reach the shared
            // list only after the loop, so the whole page is then dropped, and showNotes still
            // runs.
            for (int i = 0; i < data.length(); i++) {
                FavoriteNote item = new FavoriteNote();
                JSONObject note = data.optJSONObject(i);
                item.contentid = note.optString("id");
                item.title = note.optString("note_title");
                item.summry = note.optString("note_summry");
                item.content_type = note.optInt("content_type");
                item.sign = note.optString("sign");
                // For content_type 1 the title is replaced by the summary, whatever note_title
                // held.
                if (1 == item.content_type)
                {
                    item.title = item.summry;
                }
                item.userid = note.optString("note_author_id");
                item.user_ico = note.optString("note_author_ico");
                item.user_name = note.optString("note_author_name");
                item.user_title = note.optString("note_author_title");
                item.user_profiles = note.optString("note_author_profiles");
                item.vip = note.optInt("vip");
                item.create_time = note.optLong("note_time");
                item.value = note.optInt("note_price");
                item.readnum = note.optInt("reader_num");
                item.satifynum = note.optInt("satisfied_num");
                item.authorDetailAction = "dkwg://bigname?id=" + item.userid;
                item.content_action = "dkwg://note?id=" + item.contentid;

                // Images are parsed only when the key holds an array, so noteImages is left unset
                // for notes without images.
                if (note.optJSONArray("note_img") != null) {
                    // The array is turned back into JSON text for JsonListParser, which maps its
                    // elements to NoteImage objects.
                    item.noteImages = JsonListParser.parseJsonList(note.optJSONArray("note_img").toString(), NoteImage.class);
                }
                items.add(item);
            }
            parent.notes.addAll(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        parent.showNotes();
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }

}
