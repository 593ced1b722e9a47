/*
 * Binds NoteInfo items into note list rows, using a ViewHolder kept in each row's tag. getView
 * fills in the author details, a shortened intro, the VIP and title badges, an image grid built by
 * ImageGridHelper, the title or summary, and the creation time. Through bindStats it also sets the
 * value, read and praise counts. It then sets the time-line decoration from showDivider and the
 * row position. Tapping the author area hands that note's user detail action string to the
 * OnTagClickListener set with setOnTagClickListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ImageInfo;
import com.jalvotec.dkwg.entity.NoteInfo;
import com.jalvotec.pay.helper.ImageGridHelper;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter implements View.OnClickListener {
  private Context context;
  private boolean showDivider = true;
  private Drawable lookDrawable;
  private Drawable praiseDrawable;
  private Drawable qianDrawable;
  /**
   * One rectangle shared by all three icon drawables: a 15dp square, e.g. 45 px per side at
   * density 3.
   */
  private Rect iconBounds;
  private OnTagClickListener clickListener;
  private LayoutInflater inflater;
  /**
   * Owned by the adapter: setNotes copies entries into it, so later changes to the caller's list
   * are not seen until setNotes is called again.
   */
  private List<NoteInfo> notes;

  public NoteListAdapter(Context context) {
    this.context = context;
    this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    this.iconBounds = new Rect(0, 0, ScreenUtil.dp2px(this.context, 15.0f), ScreenUtil.dp2px(this.context, 15.0f));
    this.qianDrawable = this.context.getResources().getDrawable(R.drawable.qian);
    this.lookDrawable = this.context.getResources().getDrawable(R.drawable.look);
    this.praiseDrawable = this.context.getResources().getDrawable(R.drawable.praise);
    this.qianDrawable.setBounds(this.iconBounds);
    this.lookDrawable.setBounds(this.iconBounds);
    this.praiseDrawable.setBounds(this.iconBounds);
    this.notes = new ArrayList();
  }

  /**
   * Same setup as the one-argument constructor, plus the choice of whether each row shows its
   * time-line view.
   */
  public NoteListAdapter(Context context, boolean showDivider) {
    this.context = context;
    this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    this.iconBounds = new Rect(0, 0, ScreenUtil.dp2px(this.context, 15.0f), ScreenUtil.dp2px(this.context, 15.0f));
    this.qianDrawable = this.context.getResources().getDrawable(R.drawable.qian);
    this.lookDrawable = this.context.getResources().getDrawable(R.drawable.look);
    this.praiseDrawable = this.context.getResources().getDrawable(R.drawable.praise);
    this.qianDrawable.setBounds(this.iconBounds);
    this.lookDrawable.setBounds(this.iconBounds);
    this.praiseDrawable.setBounds(this.iconBounds);
    this.notes = new ArrayList();
    this.showDivider = showDivider;
  }

  public int getCount() {
    return this.notes.size();
  }

  /**
   * Delegates to List.get, which throws IndexOutOfBoundsException for an index outside 0 to
   * getCount()-1.
   */
  public Object getItem(int i) {
    return this.notes.get(i);
  }

  public List<NoteInfo> getNotes() {
    return this.notes;
  }

  public View getView(int i, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    // A view is reused only when its tag holds a ViewHolder; otherwise a new row is inflated, and
    // its child views are looked up once and cached in the holder.
    if (view == null || view.getTag() == null) {
      viewHolder = new ViewHolder();
      view = this.inflater.inflate(R.layout.note_list_item, null);
      viewHolder.avatar = view.findViewById(R.id.img_teacher_icon);
      viewHolder.name = view.findViewById(R.id.text_teachername);
      viewHolder.title = view.findViewById(R.id.title);
      viewHolder.content = (TextView) view.findViewById(R.id.contents);
      viewHolder.time = view.findViewById(R.id.time);
      viewHolder.value = (TextView) view.findViewById(R.id.values);
      viewHolder.readNum = (TextView) view.findViewById(R.id.read_num);
      viewHolder.praiseNum = (TextView) view.findViewById(R.id.praise_num);
      viewHolder.hat = view.findViewById(R.id.hat);
      viewHolder.intro = view.findViewById(R.id.intro);
      viewHolder.txtTime = view.findViewById(R.id.txt_time);
      viewHolder.vip = view.findViewById(R.id.vip);
      viewHolder.imageContainer = view.findViewById(R.id.image_container);
      viewHolder.timeLine = view.findViewById(R.id.time_line);
      viewHolder.timeLineLine = view.findViewById(R.id.time_line_line);
      viewHolder.userTitleContainer = view.findViewById(R.id.user_title_container);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    NoteInfo noteInfo = (NoteInfo) getItem(i);
    ImageLoader.with(this.context).load(this.context, noteInfo.getUser_ico(), viewHolder.avatar, R.drawable.default_person_avatar);
    // The adapter itself handles the click; the note's user detail action is stored under the
    // container's own id as key, and onClick reads it back from there.
    viewHolder.userTitleContainer.setOnClickListener(this);
    viewHolder.userTitleContainer.setTag(viewHolder.userTitleContainer.getId(), noteInfo.getUser_detail_action());
    viewHolder.name.setText(noteInfo.getUser_name());
    if (noteInfo.getUser_profiles() != null) {
      // Profiles longer than 40 characters are cut to 40 and end in "..."; when the profile is
      // null, intro is cleared.
      boolean z = noteInfo.getUser_profiles().length() > 40;
      int length = z ? 40 : noteInfo.getUser_profiles().length();
      // E.g. a 50-character profile shows its first 40 characters plus "...", 43 in all; a
      // 40-character profile is shown whole.
      viewHolder.intro.setText(new StringBuilder(String.valueOf(noteInfo.getUser_profiles().substring(0, length))).append((!z) ? "" : "...").toString());
    } else {
      viewHolder.intro.setText("");
    }
    if (noteInfo.getUser_title() == null || noteInfo.getUser_title().isEmpty()) {
      viewHolder.hat.setVisibility(View.GONE);
    } else {
      viewHolder.hat.setVisibility(View.VISIBLE);
      viewHolder.hat.setText(noteInfo.getUser_title());
    }
    // The VIP mark appears only when is_vip is exactly "1"; null or any other value hides it.
    if ("1".equals(noteInfo.getIs_vip())) {
      viewHolder.vip.setVisibility(View.VISIBLE);
    } else {
      viewHolder.vip.setVisibility(View.GONE);
    }
    List<ImageInfo> noteImages = noteInfo.getNoteImages();
    // Children from a previously bound note are removed first, so a recycled row never shows
    // another note's images.
    viewHolder.imageContainer.removeAllViews();
    if (noteImages == null || noteImages.isEmpty()) {
      viewHolder.imageContainer.setVisibility(View.GONE);
    } else {
      List<String> arrayList = new ArrayList<>();
      for (ImageInfo imageUrl : noteImages) {
        arrayList.add(imageUrl.getImgUrl());
      }
      viewHolder.imageContainer.setVisibility(View.VISIBLE);
      ImageGridHelper.create().show(this.context, arrayList, viewHolder.imageContainer);
    }
    String content;
    // content_type "3" shows the title line and a summary cut to 60 characters with no ellipsis.
    // The length test uses the trimmed summary while the cut uses the untrimmed one; e.g. a
    // 75-character summary keeps characters 0 to 59.
    if ("3".equals(noteInfo.getContent_type())) {
      viewHolder.title.setVisibility(View.VISIBLE);
      viewHolder.title.setText(noteInfo.getTitle());
      content = noteInfo.getSummry();
      if (content != null && content.trim().length() > 60) {
        content = content.substring(0, 60);
      }
      viewHolder.content.setText(content);
    } else {
      viewHolder.title.setVisibility(View.GONE);
      // Other types hide the title line and show the title in the content line, cut to 60
      // characters plus "..." when longer (70 characters become 63); a blank title clears the
      // line.
      if (noteInfo.getTitle() != null && noteInfo.getTitle().trim().length() > 0) {
        content = (noteInfo.getTitle() == null || noteInfo.getTitle().length() <= 60) ? noteInfo.getTitle() : new StringBuilder(String.valueOf(noteInfo.getTitle().substring(0, 60))).append("...").toString();
        viewHolder.content.setText(content);
      } else {
        viewHolder.content.setText("");
      }
    }
    // create_time must parse as a long; Long.parseLong throws NumberFormatException for null or
    // non-numeric text.
    viewHolder.txtTime.setText(DateUtils.formatDateTime(Long.parseLong(noteInfo.getCreate_time())));
    viewHolder.time.setVisibility(View.GONE);
    bindStats(viewHolder.value, viewHolder.readNum, viewHolder.praiseNum, noteInfo.getValue(), noteInfo.getReadnum(), noteInfo.getSatifynum());
    if (this.showDivider) {
      viewHolder.timeLine.setVisibility(View.VISIBLE);
    } else {
      viewHolder.timeLine.setVisibility(View.GONE);
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.timeLineLine.getLayoutParams();
    // Only the first row gets the time_line_top margin; every other row resets it to 0, which a
    // recycled view that was once first needs.
    if (i == 0) {
      layoutParams.topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.time_line_top);
    } else {
      layoutParams.topMargin = 0;
    }
    viewHolder.timeLineLine.setLayoutParams(layoutParams);
    return view;
  }

  /**
   * Each stat is hidden when its text is null, empty or exactly "0", and is otherwise shown with
   * fixed wording, e.g. readNum "12" becomes "12人读过". The praise label comes from the good_at
   * string resource.
   */
  private void bindStats(TextView valueView, TextView readNumView, TextView praiseNumView, String value, String readNum, String praiseNum) {
    if (value == null || value.isEmpty() || value.equals("0")) {
      valueView.setVisibility(View.GONE);
    } else {
      valueView.setVisibility(View.VISIBLE);
      valueView.setText("价值" + value + "牛币");
    }
    if (readNum == null || readNum.isEmpty() || readNum.equals("0")) {
      readNumView.setVisibility(View.GONE);
    } else {
      readNumView.setVisibility(View.VISIBLE);
      readNumView.setText(readNum + "人读过");
    }
    if (praiseNum == null || praiseNum.isEmpty() || praiseNum.equals("0")) {
      praiseNumView.setVisibility(View.GONE);
    } else {
      praiseNumView.setVisibility(View.VISIBLE);
      praiseNumView.setText(praiseNum + this.context.getString(R.string.good_at));
    }
  }

  public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
    this.clickListener = onTagClickListener;
  }

  /**
   * Forwards the tag stored under the clicked view's id only when it is a String and a listener
   * has been set; otherwise the click is ignored.
   */
  public void onClick(View view) {
    Object tag = view.getTag(view.getId());
    if (tag != null && (tag instanceof String) && this.clickListener != null) {
      this.clickListener.onTagClick((String) tag);
    }
  }

  public void setNotes(List<NoteInfo> list) {
    this.notes.clear();
    this.notes.addAll(list);
    notifyDataSetChanged();
  }

  public void clear() {
    this.notes.clear();
    notifyDataSetChanged();
  }

  public long getItemId(int i) {
    return (long) i;
  }

  public interface OnTagClickListener {
    void onTagClick(String str);
  }

  /**
   * Caches a row's child views so that getView looks them up only when the row is first inflated.
   */
  private static class ViewHolder {
    ImageView avatar;
    ViewGroup imageContainer;
    TextView content;
    TextView hat;
    TextView intro;
    TextView name;
    TextView praiseNum;
    TextView readNum;
    TextView time;
    View timeLine;
    LinearLayout footer;
    TextView title;
    TextView txtTime;
    TextView value;
    ImageView vip;
    View userTitleContainer;
    View timeLineLine;

    private ViewHolder() {
    }
  }
}
