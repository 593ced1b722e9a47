/*
 * Draws the author header of a note: avatar, name, an optional title, a profile line and a vip
 * mark. Tapping the avatar or the name routes to the item's avatar action, and tapping the title
 * or profile routes to the item's user id, each through ActionRouter. setUp adjusts the title
 * container's spacing from resources, so the context must be set first.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.HeadItem;
import com.jalvotec.note.util.glide.ImageLoader;

public class HeadHolder extends BaseHolder {
    public ImageView imgTeacherIcon;
    public View mUserTitleContainer;
    public TextView textTeacherName;
    public TextView hat;
    public TextView intro;
    public ImageView vip;
    public View mTimeLineLayout;
    public View mContentLayout;

    public HeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUp() {
        mContext.getResources().getDimensionPixelOffset(R.dimen.home_tpgg_margin);
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        imgTeacherIcon = (ImageView) mView.findViewById(R.id.img_teacher_icon);
        mUserTitleContainer = mView.findViewById(R.id.user_title_container);
        textTeacherName = (TextView) mView.findViewById(R.id.text_teachername);
        hat = (TextView) mView.findViewById(R.id.hat);
        intro = (TextView) mView.findViewById(R.id.intro);
        vip = (ImageView) mView.findViewById(R.id.vip);
        // Removes the container's bottom margin and gives it right and bottom padding from
        // dimension resources instead.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUserTitleContainer.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mUserTitleContainer.setLayoutParams(layoutParams);
        mUserTitleContainer.setPadding(0,0,mContext.getResources().getDimensionPixelOffset(R.dimen.four_image_hilder),mContext.getResources().getDimensionPixelOffset(R.dimen.margin_6dp));

        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @Override
    public void render(BaseItem item) {

        if (item instanceof HeadItem) {
            HeadItem headItem = (HeadItem) item;
            // Loads the avatar through the shared image loader, with the default avatar drawable
            // as the placeholder.
            ImageLoader.getInstance(mContext).load(mContext,headItem.ico,imgTeacherIcon,R.drawable.default_person_avatar);
            textTeacherName.setText(headItem.name);
            // A null profile is cleared to empty text, so a recycled row never keeps the previous
            // author's profile.
            if(headItem.profile!=null){
                intro.setText(headItem.profile);
            }else{
                intro.setText("");
            }
            // The title view is hidden when the title is null or empty, and shown with the text
            // otherwise.
            if(headItem.title!=null && !headItem.title.isEmpty()){
                hat.setVisibility(View.VISIBLE);
                hat.setText(headItem.title);
            }else{
                hat.setVisibility(View.GONE);
            }
            if("1".equals(headItem.vip)){
                // TODO 加载VIP显示
                vip.setVisibility(View.GONE);
            }else{
                vip.setVisibility(View.GONE);
            }
            // New listeners are built on every bind so each one routes to the current item's
            // values, not those of an earlier item in this recycled row.
            imgTeacherIcon.setOnClickListener(new Click(headItem.avatarAction));
            textTeacherName.setOnClickListener(new Click(headItem.avatarAction));
            hat.setOnClickListener(new Click(headItem.userid));
            intro.setOnClickListener(new Click(headItem.userid));
        }
    }

    /**
     * Static, so it holds only the action string and no reference to the holder or its views.
     */
    private static class Click implements View.OnClickListener {

       private String userAction;

        Click(String userAction) {
            this.userAction = userAction;
        }

        @Override
        public void onClick(View v) {
            // Uses the tapped view's own context, so it needs no context stored in the holder.
            ActionRouter.getInstance().navigate(v.getContext(), userAction);
        }
    }
}
