/*
 * Shows a list of favourited notes. The constructor keeps the caller's list itself as items, so
 * setNotes and clear change that same list before calling notifyDataSetChanged. For a FavoriteNote
 * row, getView fills in the author's avatar, name and title badge, the time, a title or summary
 * line with an optional sign badge, and a description, then calls bindNoteImages. bindNoteImages
 * sizes and shows the note's images in fixed ImageView slots. Each slot gets an ImageClickListener
 * that carries all of the note's image URLs and the slot's index, and opens ShowGalleryActivity.
 */
package com.jalvotec.dkwg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.RoundBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for favourited items; the backing list may mix ShortVideo2 and FavoriteNote
 * objects, but getView only binds FavoriteNote rows and returns any other row's convertView as it
 * came in, or an empty view when none came in.
 */
public class FavoriteNoteAdapter extends BaseAdapter implements View.OnClickListener{
    Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller: no copy is made, so setNotes and clear also empty and refill the
     * list passed to the constructor.
     */
    private List<Object> items;
    /**
     * Padding handed to every RoundBackgroundSpan: 6dp left and right, 0.5dp top and bottom (6dp
     * is 18 px at density 3).
     */
    private Rect spanPadding;
    /**
     * Values returned by getItemViewType; both lie in the range 0 to getViewTypeCount()-1, which
     * ListView uses to pool recycled views by type.
     */
    private int videoViewType = 0,noteViewType = 1;

    public FavoriteNoteAdapter(Activity context, List<Object> notes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = notes;
        spanPadding = new Rect(DensityUtil.dip2px(this.context, 6),
                DensityUtil.dip2px(this.context, 0.5f),
                DensityUtil.dip2px(this.context, 6),
                DensityUtil.dip2px(this.context, 0.5f));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if(o instanceof ShortVideo2){
            return videoViewType;
        }else if(o instanceof FavoriteNote){
            return noteViewType;
        }
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle views for rows
        // of any other class.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object o = items.get(position);
        if (o instanceof FavoriteNote) {
            FavoriteNote note = (FavoriteNote) o;
            // A recycled view is reused only when it carries a tag; otherwise a fresh note row is
            // inflated with no parent, so no parent layout params are applied to its root.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_my_collection_note,null);
            }
            ImageView imageTeacher  = ViewFinder.findCachedView(convertView, R.id.img_teacher_icon);
            TextView tvTeacherName  = ViewFinder.findCachedView(convertView, R.id.text_teachername);
            TextView tvHat = ViewFinder.findCachedView(convertView, R.id.hat);
            TextView tvTime  = ViewFinder.findCachedView(convertView, R.id.time);
            TextView tvTitle  = ViewFinder.findCachedView(convertView, R.id.title);
            TextView tvContent  = ViewFinder.findCachedView(convertView, R.id.contents);
            TextView tvDescritption  = ViewFinder.findCachedView(convertView, R.id.descritption);
            ImageLoader.with(context).load(context, note.user_ico, imageTeacher, R.drawable.default_person_avatar);
            tvTime.setText(DateUtils.formatDateTime(note.create_time));
            tvTeacherName.setText(note.user_name);
            if(TextUtils.isEmpty(note.user_title)){
                tvHat.setVisibility(View.GONE);
            }else{
                tvHat.setVisibility(View.VISIBLE);
                tvHat.setText(note.user_title);
            }
            // content_type 3 shows a bold title line and puts the summary in the content line; any
            // other type hides the title line and shows the title in the content line instead.
            if(3 == note.content_type){
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.getPaint().setFakeBoldText(true);
                tvTitle.setText(note.title);
                if(!TextUtils.isEmpty(note.sign)) {
                    // Both spans cover only the sign's characters, and because they are
                    // SPAN_EXCLUSIVE_EXCLUSIVE the space and text appended after them stay
                    // unstyled; e.g. sign "AB" and summary "xyz" give "AB xyz" with the badge and
                    // 75% size on "AB" only.
                    SpannableStringBuilder builder = new SpannableStringBuilder(note.sign);
                    int rx = DensityUtil.dip2px(context, 3);
                    builder.setSpan(new RoundBackgroundSpan(context.getResources().getColor(R.color.white), rx,
                            context.getResources().getColor(R.color.app_theme_color), spanPadding), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new RelativeSizeSpan(0.75f), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" ");
                    builder.append(note.summry);
                    tvContent.setText(builder);
                }else{
                    tvContent.setText(note.summry);
                }
            }else{
                tvTitle.setVisibility(View.GONE);
                // When the title is blank, the content line is cleared, so a recycled view shows
                // no old text.
                if(note.title!= null && note.title.trim().length() > 0){
                    if(!TextUtils.isEmpty(note.sign)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(note.sign);
                        int rx = DensityUtil.dip2px(context, 3);
                        builder.setSpan(new RoundBackgroundSpan(context.getResources().getColor(R.color.white), rx,
                                context.getResources().getColor(R.color.app_theme_color), spanPadding), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new RelativeSizeSpan(0.75f), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(" ");
                        builder.append(note.title);
                        tvContent.setText(builder);
                    }else{
                        tvContent.setText(note.title);
                    }

                }else{
                    tvContent.setText("");
                }
            }

            // The description line appears only for a non-empty description, drawn in a fixed
            // colour parsed from a hex string; otherwise it is hidden so a recycled row loses the
            // old one.
            if (!TextUtils.isEmpty(note.descritption)) {
                tvDescritption.setVisibility(View.VISIBLE);
                tvDescritption.setText(note.descritption);
                tvDescritption.setTextColor(Color.parseColor("#e93030"));
            } else {
                tvDescritption.setVisibility(View.GONE);
            }
            bindNoteImages(convertView,note);
        } else if (convertView == null) {
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * Replaces every item with the given notes, so any ShortVideo2 entries already in the list are
     * dropped as well.
     */
    public void setNotes(List<FavoriteNote> notes) {
        items.clear();
        items.addAll(notes);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Reports non-empty even when getCount() is 0, so a ListView never switches to its empty view
     * for this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    public List getNotes() {
        return items;
    }

    /**
     * Expects the tapped view to carry its image URL list under the key of its own id and its
     * start index under that id plus one, then opens the gallery at that index.
     */
    @Override
    public void onClick(View v) {
        ArrayList<String> imges = (ArrayList) v.getTag(v.getId());
        int position = (int) v.getTag(v.getId() + 1);
        Intent intent = new Intent(context, ShowGalleryActivity.class);
        intent.putExtra("URL", imges);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    /**
     * Uses the first children of the cl_root ConstraintLayout as ImageView slots: slot i shows
     * image i, and when there are fewer than nine images the remaining slots up to the ninth are
     * hidden. When there are no images, the whole grid is hidden.
     */
    private void bindNoteImages(View convertView,FavoriteNote note) {

        ConstraintLayout gridView = ViewFinder.findCachedView(convertView,R.id.cl_root);
        List<NoteImage> images = note.noteImages;
        if(images != null && images.size() > 0){
            int imageCount = images.size();
            int width = 0,height = 0;

            int common_paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.common_paddingLeft);
            int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp12);
            // Several images are laid out three to a row as equal squares; e.g. with a 1080 px
            // screen, 45 px side padding and 36 px for dp12: (1080 - (90 + 36)) / 3 = 318 px per
            // side.
            if(imageCount != 1){
                int widthold = ScreenUtil.getScreenWidth(context);
                width = (widthold - (common_paddingLeft * 2 + dimensionPixelOffset)) / 3;
                height = width;
            }else{
                // a single image takes two thirds of four fifths of the screen width
                int widthold;
                // E.g. on a 1080 px screen: 1080*4/5 = 864, width 864*2/3 = 576, height
                // (int)(576*0.618) = 355.
                widthold = ScreenUtil.getScreenWidth(context) * 4 / 5;
                width = widthold * 2 / 3;
                height = (int) (width * 0.618f);
            }

            // All URLs are gathered first so that every slot's listener receives the full list and
            // the gallery can page through all images from any one of them.
            ArrayList<String> imgUrls = new ArrayList<>();
            for(int i = 0 ; i < imageCount; ++i){
                imgUrls.add(images.get(i).imgUrl);
            }

            for(int i = 0 ; i < imageCount; ++i){
                ImageView child = (ImageView) gridView.getChildAt(i);
                child.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                lp.width = width;
                lp.height = height;
                child.setLayoutParams(lp);
                ImageLoader.with(context).load(images.get(i).imgUrl, child,R.drawable.pretermitban);


                ImageClickListener clickListener = new ImageClickListener(this,imgUrls,i);
                child.setOnClickListener(clickListener);
            }
            // Hides the slots after the last image; e.g. 4 images hide children 4 through 8.
            int gone = 9 - imageCount;
            for(int i = 0; i < gone;++i){
                gridView.getChildAt(i+imageCount).setVisibility(View.GONE);
            }
            gridView.setVisibility(View.VISIBLE);
        }else{
            gridView.setVisibility(View.GONE);
        }
    }
}
