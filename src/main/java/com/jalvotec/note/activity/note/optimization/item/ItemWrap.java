/*
 * Flattens notes into the row models a list shows, appending rows to the caller's list in a fixed
 * order per note: time, head, content, an image row chosen by image count, bottom, then a divider
 * line. Three sources are read: NoteInfo lists, JSON objects and NoteListItem objects. Each source
 * has its own convert that turns the images into a plain URL list. The list is only appended to,
 * never cleared, so repeated calls pile up rows. The index i decides whether the time row gets a
 * top margin, and wrap2 adds no time row at all.
 */
package com.jalvotec.note.activity.note.optimization.item;

import com.jalvotec.note.entity.ImageInfo;
import com.jalvotec.note.entity.NoteInfo;
import com.jalvotec.note.entity.NoteListImage;
import com.jalvotec.note.entity.NoteListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemWrap {


    /**
     * Instance entry point for a whole list; only the note at index 0 gets a time row with a top
     * margin. A null list adds nothing, and each note gives five rows, or six when it has images.
     */
    public void wrap(List<NoteInfo> noteInfos, List<BaseItem> mItems) {
        if (noteInfos == null) return;
        int len = noteInfos.size();
        for (int i = 0; i < len; i++) {
            NoteInfo noteInfo = noteInfos.get(i);
            BaseItem it;
            //time item
            it = new TimeItem();
            it.create(noteInfo.getCreate_time(), noteInfo.getContent_action(), i == 0);
            mItems.add(it);

            //head item
            it = new HeadItem();
            // Eight values in HeadItem's order; the row action and the author-detail action are
            // kept apart.
            it.create(noteInfo.getUser_ico(), noteInfo.getUser_name(), noteInfo.getUser_title(), noteInfo.getUser_profiles(), noteInfo.getIs_vip(),
                    noteInfo.getContent_action(), noteInfo.getUserid(), noteInfo.getAuthorDetailAction());
            mItems.add(it);

            //content item
            it = new ContentItem();
            // No sign is passed here, so ContentItem takes the fourth value as the action and
            // leaves sign null.
            it.create(noteInfo.getTitle(), noteInfo.getSummry(), noteInfo.getContent_type(), noteInfo.getContent_action());
            mItems.add(it);

            //image item
            List<ImageInfo> urls = noteInfo.getNoteImages();
            if (urls == null || urls.size() == 0) {
                it = null;
            } else {
                // Example: two images give a TwoImageItem, and seven give a FourImageItem that
                // still holds all seven URLs; null or empty adds no image row.
                if (urls.size() == 1) {
                    it = new SingleImageItem();
                    it.action = noteInfo.getContent_action();
                    it.create(convert(urls), noteInfo.getContent_action());
                } else if (urls.size() == 2) {
                    it = new TwoImageItem();
                    it.action = noteInfo.getContent_action();
                    it.create(convert(urls), noteInfo.getContent_action());
                } else if (urls.size() == 3) {
                    it = new ThreeImageItem();
                    it.action = noteInfo.getContent_action();
                    it.create(convert(urls), noteInfo.getContent_action());
                } else if (urls.size() >= 4) {
                    it = new FourImageItem();
                    it.action = noteInfo.getContent_action();
                    it.create(convert(urls), noteInfo.getContent_action());
                }
            }
            if (it != null) {
                mItems.add(it);
            }

            //bottom item
            it = new BottomItem();
            // The bottom row repeats the create time and the action, with value, readnum and
            // satifynum as value, read and good.
            it.create(noteInfo.getCreate_time(), noteInfo.getValue(), noteInfo.getReadnum(), noteInfo.getSatifynum(), noteInfo.getContent_action());
            mItems.add(it);

            // line item
            it = new LineItem();
            // A single true sets only the divider's left margin.
            it.create(true);
            mItems.add(it);
        }

    }

    /**
     * JSON entry point for one note at index i. Missing keys read as empty strings through
     * optString, and the time row gets a top margin only when i is 0 and networkType is 1.
     */
    public static void wrap(int i, JSONObject noteInfo, List<BaseItem> mItems ,int networkType) {
        if (noteInfo == null) return;
        BaseItem it;
        String content_action = noteInfo.optString("content_action");
        //time item
        it = new TimeItem();
        it.create(noteInfo.optString("create_time"), content_action, i == 0&&networkType==1);
        mItems.add(it);

        //head item
        it = new HeadItem();
        it.create(noteInfo.optString("user_ico"), noteInfo.optString("user_name"), noteInfo.optString("user_title"), noteInfo.optString("user_profiles"), noteInfo.optString("is_vip"),
                content_action, noteInfo.optString("userid"), noteInfo.optString("authorDetailAction"));
        mItems.add(it);

        //content item
        it = new ContentItem();
        it.create(noteInfo.optString("title"), noteInfo.optString("summry"), noteInfo.optString("content_type"), content_action);
        mItems.add(it);

        //image item
        JSONArray urls = noteInfo.optJSONArray("noteImages");
        if (urls == null || urls.length() == 0) {
            it = null;
        } else {
            if (urls.length() == 1) {
                it = new SingleImageItem();
                // Unlike the list version, action is not preset; create sets it from the second
                // argument.
                it.create(convert(urls), content_action);
            } else if (urls.length() == 2) {
                it = new TwoImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.length() == 3) {
                it = new ThreeImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.length() >= 4) {
                it = new FourImageItem();
                it.create(convert(urls), content_action);
            }
        }
        if (it != null) {
            mItems.add(it);
        }

        //bottom item
        it = new BottomItem();
        it.create(noteInfo.optString("create_time"), noteInfo.optString("value"), noteInfo.optString("readnum"),
                noteInfo.optString("satifynum"), content_action);
        mItems.add(it);

        // line item
        it = new LineItem();
        it.create(true);
        mItems.add(it);
    }

    /**
     * Entry point for one NoteListItem. The top margin depends on i alone, and the content row
     * gets five values, so sign lands in ContentItem.sign.
     */
    public static void wrap(int i, NoteListItem noteInfo, List<BaseItem> mItems, int networkStatus) {
        if (noteInfo == null) return;
        BaseItem it;
        String content_action = noteInfo.content_action;
        //time item
        it = new TimeItem();
        it.create(noteInfo.create_time, content_action, i == 0);
        mItems.add(it);

        //head item
        it = new HeadItem();
        it.create(noteInfo.user_ico, noteInfo.user_name, noteInfo.user_title, noteInfo.user_profiles, noteInfo.is_vip,
                content_action, noteInfo.userid, noteInfo.authorDetailAction);
        mItems.add(it);

        //content item
        it = new ContentItem();
        it.create(noteInfo.title, noteInfo.summry, noteInfo.content_type, noteInfo.sign, content_action);
        mItems.add(it);

        //image item
        ArrayList<NoteListImage> urls = noteInfo.noteImages;
        if (urls == null || urls.size() == 0) {
            it = null;
        } else {
            if (urls.size() == 1) {
                it = new SingleImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.size() == 2) {
                it = new TwoImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.size() == 3) {
                it = new ThreeImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.size() >= 4) {
                it = new FourImageItem();
                it.create(convert(urls), content_action);
            }
        }
        if (it != null) {
            mItems.add(it);
        }

        //bottom item
        it = new BottomItem();
        it.create(noteInfo.create_time, noteInfo.value, noteInfo.readnum, noteInfo.satifynum, content_action);
        mItems.add(it);

        // line item
        it = new LineItem();
        it.create(true);
        mItems.add(it);
    }

    /***
     *  不进行time 加载
     */
    public static void wrap2(int i, NoteListItem noteInfo, List<BaseItem> mItems, int networkStatus) {
        // Gives the same rows as the NoteListItem wrap minus the time row. The TimeItem below is
        // created but never added, so each note starts with its head row and gives four or five
        // rows.
        if (noteInfo == null) return;
        BaseItem it;
        String content_action = noteInfo.content_action;
        //time item
        it = new TimeItem();
        it.create(noteInfo.create_time, content_action, i == 0&&networkStatus==1);

        //head item
        it = new HeadItem();
        it.create(noteInfo.user_ico, noteInfo.user_name, noteInfo.user_title, noteInfo.user_profiles, noteInfo.is_vip,
                content_action, noteInfo.userid, noteInfo.authorDetailAction);
        mItems.add(it);

        //content item
        it = new ContentItem();
        it.create(noteInfo.title, noteInfo.summry, noteInfo.content_type, noteInfo.sign, content_action);
        mItems.add(it);

        //image item
        ArrayList<NoteListImage> urls = noteInfo.noteImages;
        if (urls == null || urls.size() == 0) {
            it = null;
        } else {
            if (urls.size() == 1) {
                it = new SingleImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.size() == 2) {
                it = new TwoImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.size() == 3) {
                it = new ThreeImageItem();
                it.create(convert(urls), content_action);
            } else if (urls.size() >= 4) {
                it = new FourImageItem();
                it.create(convert(urls), content_action);
            }
        }
        if (it != null) {
            mItems.add(it);
        }

        //bottom item
        it = new BottomItem();
        it.create(noteInfo.create_time, noteInfo.value, noteInfo.readnum, noteInfo.satifynum, content_action);
        mItems.add(it);

        // line item
        it = new LineItem();
        it.create(true);
        mItems.add(it);
    }



    /**
     * Copies image URLs in order, one per ImageInfo, into a new ArrayList, so items do not share
     * the source list.
     */
    private static List<String> convert(List<ImageInfo> urls) {
        List<String> imgs = new ArrayList<>();

        for (ImageInfo image : urls) {
            imgs.add(image.getImgUrl());
        }

        return  imgs;
    }

    /**
     * Reads imgUrl from each array element, and a missing key gives an empty string. An element
     * that is not an object makes optJSONObject return null, and optString then throws
     * NullPointerException.
     */
    private static List<String> convert(JSONArray urls) {
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
                imgs.add(urls.optJSONObject(i).optString("imgUrl"));
        }
        return imgs;
    }

    /**
     * Same copy for NoteListImage, reading the public imgUrl field.
     */
    private static List<String> convert(ArrayList<NoteListImage> urls) {
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            imgs.add(urls.get(i).imgUrl);
        }
        return imgs;
    }

}
