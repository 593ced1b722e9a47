/*
 * Builds the rows of a home feed list whose items are all Question objects in ASK mode or all
 * NoteInfo objects in NOTE mode. getView inflates a row once, caches its views in a ViewHolder
 * stored as the row tag, and fills the author header. It then parses the item's content_type and
 * builds a fresh body view with buildQuestionView or buildNoteView. Both builders call
 * bindCounters and write to the shared holder field, so they only work while getView is binding
 * that row. Tapping an avatar sends the action string tagged on it to the OnItemClickListener, and
 * setItems, addItems and clear replace or extend the list and notify the view.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.HotContent;
import com.jalvotec.dkwg.entity.ImageInfo;
import com.jalvotec.dkwg.entity.NoteInfo;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.pay.helper.ImageGridHelper;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.FixGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeContentAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * These constants are matched against the integer parsed from each item's content_type.
     */
    private static final int TYPE_NOTE = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_HOT = 3;
    private static final int TYPE_ASK = 4;

    /**
     * Holds the holder of the row currently being bound; the build methods change its typeIcon, so
     * they must be called from inside getView.
     */
    private ViewHolder holder;

    private Context context = null;
    private LayoutInflater inflater = null;
    private int previewLength = 10;

    /**
     * Bounded to a 15dp square in the constructor, because setCompoundDrawables draws a drawable
     * at its existing bounds.
     */
    private Drawable timeIcon;


    private List<Object> items;
    private OnItemClickListener itemClickListener;
    /**
     * NOTE unless the two-argument constructor is used.
     */
    private ContentMode contentMode = ContentMode.NOTE;

    public HomeContentAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<Object>();
        // A 15dp square in pixels, for example 30 by 30 at a display density of 2.
        Rect rect = new Rect(0, 0, ScreenUtil.dp2px(context, 15.0F), ScreenUtil.dp2px(context, 15.0F));
        Drawable qian = this.context.getResources().getDrawable(R.drawable.qian);
        Drawable look = this.context.getResources().getDrawable(R.drawable.look);
        Drawable praise = this.context.getResources().getDrawable(R.drawable.praise);
        timeIcon = this.context.getResources().getDrawable(R.drawable.time_icon);
        timeIcon.setBounds(rect);
        qian.setBounds(rect);
        look.setBounds(rect);
        praise.setBounds(rect);
    }

    public HomeContentAdapter(Context context, ContentMode mode) {
        this(context);
        contentMode = mode;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object item = null;
        //          头像         名称     职称     个人简介     是否加v     内容类型
        String headIco = "", name = "", hat_desc = "", profiles = "", is_top = "0",
                typeFlag = "0";
        // Only new rows inflate and look up their views; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_user_title, null);
            holder = new ViewHolder();

            holder.avatar = convertView.findViewById(R.id.img_teacher_icon);
            holder.name = convertView.findViewById(R.id.text_teachername);
            holder.hat = convertView.findViewById(R.id.hat);
            holder.intro = convertView.findViewById(R.id.intro);
            holder.vip = convertView.findViewById(R.id.vip);
            holder.contentContainer = convertView.findViewById(R.id.hotContentContainer);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.typeIcon = convertView.findViewById(R.id.type_icon);
            holder.titleContainer = convertView.findViewById(R.id.user_title_container);
            holder.imageContainer = convertView.findViewById(R.id.image_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException if an item's type does not match the adapter's mode.
        if (contentMode == ContentMode.ASK) {
            Question question = (Question) items.get(position);
            item = question;
            headIco = question.user_ico;
            name = question.user_name;
            profiles = question.user_profiles;
            hat_desc = question.user_title;
            // is_vip is turned into a string here and parsed back below.
            is_top = question.is_vip + "";
            //content_type
            typeFlag = question.content_type;
            // The detail action is tagged under the avatar's id, where onClick reads it.
            holder.avatar.setTag(holder.avatar.getId(), question.user_detail_action);
        } else if (contentMode == ContentMode.NOTE) {
            NoteInfo noteInfo = (NoteInfo) items.get(position);
            item = noteInfo;
            headIco = noteInfo.getUser_ico();
            name = noteInfo.getUser_name();
            profiles = noteInfo.getUser_profiles();
            hat_desc = noteInfo.getUser_title();
            is_top = noteInfo.getIs_vip();
            typeFlag = noteInfo.getContent_type();
            holder.avatar.setTag(holder.avatar.getId(), noteInfo.getUser_detail_action());
        }

        ImageLoader.with(context).load(context, headIco, holder.avatar,
                R.drawable.default_person_avatar);
        holder.avatar.setOnClickListener(this);

        holder.name.setText(name);

        // Cuts the intro at 40 raw characters, markup included, before rendering it as HTML; for
        // example, a 50-character string shows its first 40 characters followed by "...".
        if (null != profiles) {
            boolean thres = profiles.length() > 40;
            String content = profiles.substring(0, thres ? 40 : profiles.length());
            content += thres ? "..." : "";
            holder.intro.setText(Html.fromHtml(content));
        } else {
            holder.intro.setText("");
        }
        //职称
        if (null != hat_desc && !hat_desc.isEmpty()) {
            holder.hat.setVisibility(View.VISIBLE);
            holder.hat.setText(hat_desc);

        } else {
            holder.hat.setVisibility(View.GONE);
        }

        //是否加V
        if (Integer.parseInt(is_top) == 1) {
            holder.vip.setVisibility(View.GONE);
        } else {
            holder.vip.setVisibility(View.GONE);
        }

        //按内容类型生成内容视图
        View contentView = null;
        // typeFlag must be numeric or null, which counts as 1. Types 1 and 3 build a note view and
        // 4 a question view; type 2 and unknown types get no body.
        int type = Integer.parseInt(typeFlag == null ? "1" : typeFlag);
        switch (type) {
            case TYPE_ASK:
                if (null != item) {
                    contentView = buildQuestionView((Question) item);
                }
                break;
            case TYPE_NOTE:
            case TYPE_HOT:
                if (null != item) {
                    contentView = buildNoteView((NoteInfo) item);
                }
                break;
        }
        // The container is cleared on every bind, so a recycled row never keeps another item's
        // body.
        holder.contentContainer.removeAllViews();
        // Rows with no body also hide the type icon.
        if (contentView != null) {
            holder.contentContainer.addView(contentView);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
        holder.divider.setVisibility(View.VISIBLE);
        // Applies the same dimension to the left, top and right padding and none to the bottom.
        holder.titleContainer.setPadding(context.getResources().getDimensionPixelOffset(R.dimen
                .four_image_hilder), context.getResources().getDimensionPixelOffset(R
                .dimen
                .four_image_hilder), context.getResources().getDimensionPixelOffset(R.dimen
                .four_image_hilder), 0);

        // The last row hides its divider, overriding the visibility set above.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else
            holder.divider.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Inflates a body for a HotContent item: the view is tagged with its content action, the video
     * image loads with a fallback drawable, and the time is formatted. Counters get "0" for
     * praise, so the praise count stays hidden.
     */
    private View buildHotView(HotContent hotContent) {
        View contentView = inflater.inflate(R.layout.home_big_small_item3, null);
        contentView.setTag(hotContent.getContent_action());
        TextView title = contentView.findViewById(R.id.title);
        ImageView videoImg = contentView.findViewById(R.id.videopng);
        TextView time = contentView.findViewById(R.id.time);

        title.setText(hotContent.getTitle());
        String img = hotContent.getVideo_img();
        ImageLoader.with(context).load(hotContent.getVideo_img(), videoImg,
                R.drawable.pretermitban);
        time.setCompoundDrawables(timeIcon, null, null, null);
        time.setText(DateUtils.formatDateTime(hotContent.getCreate_time()));

        bindCounters(contentView, hotContent.getValue(), hotContent.getReadnum() + "", "0");
        return contentView;
    }

    /**
     * Builds a question body. create_time must be a numeric string, because it is parsed as a
     * long. read_perm values 1 to 5 pick the trial icon, with 3 and 4 sharing one image, and any
     * other value keeps the layout's image.
     */
    private View buildQuestionView(Question question) {
        View contentView = inflater.inflate(R.layout.home_big_small_item2, null);
        contentView.setTag(question.content_action);
        TextView contents = contentView.findViewById(R.id.contents);
        TextView time = contentView.findViewById(R.id.time);
        TextView second = contentView.findViewById(R.id.seconds);
        ImageView trial = contentView.findViewById(R.id.trial_icon);
        time.setVisibility(View.VISIBLE);
        time.setText(DateUtils.formatDateTime(Long.parseLong(question.create_time)));
        contents.setText(question.title);
        // Appends a double-prime mark to the length, for example 30 becomes "30″".
        second.setText(question.audio_length + "″");
        if (question.read_perm == 1) {
            trial.setImageResource(R.drawable.wgfft);
        } else if (question.read_perm == 2) {
            trial.setImageResource(R.drawable.wgmft);
        } else if (question.read_perm == 3) {
            trial.setImageResource(R.drawable.wgyff);
        } else if (question.read_perm == 4) {
            trial.setImageResource(R.drawable.wgyff);
        } else if (question.read_perm == 5) {
            trial.setImageResource(R.drawable.wgyhd);
        }

        time.setCompoundDrawables(timeIcon, null, null, null);
        // Praise is always passed as "0", so questions never show a praise count.
        bindCounters(contentView, question.value + "", question.readnum + "", "0");
        // Shows the ask icon on the row header being bound, through the shared holder.
        holder.typeIcon.setVisibility(View.VISIBLE);
        holder.typeIcon.setImageResource(R.drawable.ask_svg);
        return contentView;
    }

    /**
     * Builds a note body. Type 3 shows the title and puts the trimmed summary, cut to 60
     * characters with no ellipsis, in the contents. Other types hide the title and put the trimmed
     * title in the contents, where a 75-character title becomes its first 60 characters plus
     * "...". An empty title leaves the contents as the layout has it.
     */
    private View buildNoteView(NoteInfo noteInfo) {
        View contentView = inflater.inflate(R.layout.home_big_small_item1, null);

        contentView.setTag(noteInfo.getContent_action());
        TextView title = contentView.findViewById(R.id.title);
        TextView contentss = contentView.findViewById(R.id.contents);
        TextView time = contentView.findViewById(R.id.time);
        FixGridView grid = contentView.findViewById(R.id.image);
        grid.setFocusable(false);
        time.setVisibility(View.VISIBLE);
        // create_time must be a numeric string, because Long.parseLong throws on anything else.
        time.setText(DateUtils.formatDateTime(Long.parseLong(noteInfo.getCreate_time())));

        int type = Integer.parseInt(noteInfo.getContent_type() == null ? "1" : noteInfo
                .getContent_type());

        if (3 == type) {
            holder.typeIcon.setImageResource(R.drawable.zixun);
            title.setVisibility(View.VISIBLE);

            title.setText(noteInfo.getTitle());

            String content = noteInfo.getSummry();
            if (null != content && content.trim().trim().length() > 60) {
                content = content.trim().substring(0, 60);

            }

            contentss.setText(content == null ? "" : content.trim());
        } else {
            holder.typeIcon.setImageResource(R.drawable.tactics);
            title.setVisibility(View.GONE);

            if (noteInfo.getTitle() != null && noteInfo.getTitle().trim().length() > 0) {
                String str = "";
                if (noteInfo.getTitle().trim() != null && noteInfo.getTitle().trim().length() > 60) {
                    str = noteInfo.getTitle().trim().substring(0, 60) + "...";

                } else {
                    str = noteInfo.getTitle().trim().trim();
                }

                contentss.setText(str);
            }
        }

        List<ImageInfo> images = noteInfo.getNoteImages();
        // Non-empty image lists are turned into a list of URLs for the grid helper; a null or
        // empty list hides the grid.
        if (null != images && images.size() != 0) {

            grid.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (ImageInfo info : images) {

                list.add(info.getImgUrl());
            }

            ImageGridHelper.create().showInGrid(context, list, grid);

        } else {
            grid.setVisibility(View.GONE);
        }
        time.setCompoundDrawables(timeIcon, null, null, null);
        bindCounters(contentView,
                noteInfo.getValue(),
                noteInfo.getReadnum() + "",
                noteInfo.getSatifynum());
        holder.typeIcon.setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Shows each of the three counters only when its text is non-null, non-empty and not "0". Read
     * and praise counts are passed through formatCount. When all three are hidden, the praise
     * view's parent is hidden too. Each body is freshly inflated, so a hidden parent is never
     * reused for another item.
     */
    private void bindCounters(View root, String values, String readNum, String praise) {
        TextView valuesView = root.findViewById(R.id.values);
        TextView readNumView = root.findViewById(R.id.read_num);
        TextView praiseNumView = root.findViewById(R.id.praise_num);
        boolean none = true;
        if (values == null || values.isEmpty() || values.equals("0")) {
            valuesView.setVisibility(View.GONE);
        } else {
            none = false;
            valuesView.setVisibility(View.VISIBLE);
            // For example, values "12" shows "价值12牛币".
            valuesView.setText("价值" + values + "牛币");
        }
        if (readNum == null || readNum.isEmpty() || readNum.equals("0")) {
            readNumView.setVisibility(View.GONE);
        } else {
            none = false;
            readNumView.setVisibility(View.VISIBLE);
            readNumView.setText(formatCount(readNum) + "人读过");
        }
        if (praise == null || praise.isEmpty() || praise.equals("0")) {
            praiseNumView.setVisibility(View.GONE);
        } else {
            none = false;
            praiseNumView.setVisibility(View.VISIBLE);
            praiseNumView.setText(formatCount(praise) + context.getString(R.string.good_at));
        }
        if (none) {
            View container = (View) praiseNumView.getParent();
            container.setVisibility(View.GONE);
        }
    }


    /**
     * Notifies the view only when a list exists.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void setItems(List<Object> appLines) {
        if (items == null)
            items = new ArrayList<>();
        items.clear();
        items.addAll(appLines);
        notifyDataSetChanged();
    }

    /**
     * replace true replaces the list, as on refresh; false appends, as when loading more.
     */
    public void addItems(boolean replace, List<Object> resultlines) {
        if (items == null)
            items = new ArrayList<>();

        if (replace)
            items.clear();
        items.addAll(resultlines);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView avatar;
        TextView hat;
        TextView name;
        TextView intro;
        ImageView vip;
        LinearLayout contentContainer;
        View divider;
        ImageView typeIcon;
        RelativeLayout titleContainer;
        ViewGroup imageContainer;
    }

    /**
     * Only avatars register this listener; their tag under their own id must be a String action,
     * which is passed on only if a listener is set.
     */
    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag(v.getId());
        if (tagObj != null) {
            String link = (String) tagObj;
            if (itemClickListener != null) {
                itemClickListener.onItemClick2(link);
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick2(String url);
    }

    public enum ContentMode {
        NOTE, ASK
    }

    /**
     * Text that does not parse as an int prints a stack trace and counts as 0, so "abc" is
     * formatted as formatIntWanYi(0).
     */
    private String formatCount(String num) {
        int ret = 0;
        try {
            ret = Integer.parseInt(num);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return NumberFormatter.formatIntWanYi(ret);
    }

}
