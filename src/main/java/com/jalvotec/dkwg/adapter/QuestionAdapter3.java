/*
 * Binds a list of Question rows to one of three row layouts per item: a stock question card, a
 * pending-answer card and an adopted-answer card. getItemViewType picks the layout from listType
 * and question_answer_flag. getView inflates the matching layout when no reusable view is offered,
 * then fills its children, which it looks up through ViewFinder.findCachedView. The two cards that
 * show an answerer avatar register the adapter as the avatar's click listener and store a route
 * string on it, which onClick passes to RouterFacade. Timestamps arrive as strings and go through
 * safeParseLong, so a missing or non-numeric time is formatted as 0 milliseconds.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;
import com.app.view.Wgfft;

import java.util.List;

public class QuestionAdapter3 extends ArrayAdapter<Object> implements View.OnClickListener{

    private Context context;
    /**
     * The same list is handed to the ArrayAdapter superclass, so getItem(position) and
     * questions.get(position) return the same element.
     */
    public List<Object> questions;
    /**
     * ListView uses these values as indexes into its recycle bins, so they must stay within 0 to
     * TYPE_COUNT - 1 and TYPE_COUNT must equal the number of distinct types.
     */
    private static final int TYPE_MY_ACK = 2;
    private static final int TYPE_CHECKED = 1;
    public static final int TYPE_STOCK = 0;
    public static final int TYPE_COUNT = 3;

    /**
     * Reports non-empty even with zero items, so a ListView never switches to its empty view for
     * this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * The public constructor passes TYPE_STOCK (0) as the resource id; getView always inflates its
     * own layouts, so ArrayAdapter's default view creation is not used.
     */
    private QuestionAdapter3(Context context, int textViewResourceId, List<Object> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.questions = objects;
    }

    public QuestionAdapter3(Context context, List<Object> objects) {
        this(context, TYPE_STOCK, objects);
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be a Question, otherwise this cast throws ClassCastException.
        Question item = (Question) getItem(position);
        // Only listType 3 is split further: question_answer_flag 1 gives TYPE_CHECKED and any
        // other flag gives TYPE_MY_ACK. Every other listType gives TYPE_STOCK. Example: listType 3
        // with flag 0 returns 2.
        if(item.listType==3){
            if(item.question_answer_flag == 1){//已采纳
                return TYPE_CHECKED;
            }
            return TYPE_MY_ACK;

        }
        return TYPE_STOCK;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // ListView only offers a recycled view from the bin of the same view type, so a tagged
        // convertView already has the right layout; an untagged one is replaced by a fresh
        // inflation.
        if(convertView==null || convertView.getTag() == null){
            if(type == TYPE_MY_ACK){
                convertView = View.inflate(context, R.layout.item_question_myack,null);
            }else if(type == TYPE_CHECKED){
                convertView = View.inflate(context, R.layout.item_question_checked,null);
            }else {
                convertView = View.inflate(context, R.layout.item_question_stock,null);
            }

        }
        Question quest = (Question) questions.get(position);
        switch (type){
            case TYPE_STOCK:
                TextView time = ViewFinder.findCachedView(convertView,R.id.time);
                TextView quetion = ViewFinder.findCachedView(convertView,R.id.quetion);
                //问题布局
                CircleImgView avatar_icon= ViewFinder.findCachedView(convertView,R.id.avatar_icon);
                ViewFinder.findCachedView(convertView, R.id.vip);
                TextView name= ViewFinder.findCachedView(convertView,R.id.name);
                TextView hat = ViewFinder.findCachedView(convertView,R.id.hat);
                TextView intro= ViewFinder.findCachedView(convertView,R.id.intro);
                TextView spend= ViewFinder.findCachedView(convertView,R.id.spend);
                Wgfft voice= ViewFinder.findCachedView(convertView,R.id.voice);
                TextView price=ViewFinder.findCachedView(convertView,R.id.price);
                TextView see = ViewFinder.findCachedView(convertView,R.id.see);
                TextView like = ViewFinder.findCachedView(convertView,R.id.like);
                View line =ViewFinder.findCachedView(convertView,R.id.line);
                View porint = ViewFinder.findCachedView(convertView,R.id.porint);
                View bottom_layout = ViewFinder.findCachedView(convertView,R.id.bottom_layout);
                //点击去用户详情
                avatar_icon.setOnClickListener(this);
                // onClick later reads this string back and opens it, so tapping the avatar routes
                // to the answerer identified by userid.
                avatar_icon.setNoteAction("dkwg://bigname?id=" + quest.userid);

                // read_perm 1 shows the paid icon with a tip formatted from listen_price. Values 2
                // to 5 choose other icons and clear the tip, and 3 and 4 share one icon. Any other
                // value sets neither, so the row keeps what the recycled view last showed.
                if(quest.read_perm==1){
                    voice.setImageResource(R.drawable.wgfft);
                    voice.setTips(context.getString(R.string.wgfft_tips, quest.listen_price));

                }else if(quest.read_perm==2){
                    voice.setImageResource(R.drawable.wgmft);
                    voice.setTips("");
                }else if(quest.read_perm==3){
                    voice.setImageResource(R.drawable.wgyff);
                    voice.setTips("");
                }else if(quest.read_perm==4){
                    voice.setImageResource(R.drawable.wgyff);
                    voice.setTips("");
                }else if(quest.read_perm==5){
                    voice.setImageResource(R.drawable.wgyhd);
                    voice.setTips("");
                }
                // On the first row the vertical line's top margin is aligned with the porint
                // marker's margin. Other rows reset it to 0, which a recycled view that was once
                // row 0 needs.
                if(position==0){
                    FrameLayout.LayoutParams porintLayoutParams = (FrameLayout.LayoutParams) porint.getLayoutParams();
                    FrameLayout.LayoutParams lineLayoutParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineLayoutParams.topMargin = porintLayoutParams.topMargin;
                    line.setLayoutParams(lineLayoutParams);
                }else{
                    FrameLayout.LayoutParams lineLayoutParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineLayoutParams.topMargin = 0;
                    line.setLayoutParams(lineLayoutParams);
                }
                time.setText(DateUtils.formatDateTime(safeParseLong(quest.create_time)));
                quetion.setText(quest.title);
                // The audio length is shown with a trailing double quote mark as its unit suffix.
                spend.setText(quest.audio_length+"\"");

                //底部信息
                name.setText(quest.user_name);
                hat.setText(quest.user_title);
                intro.setText(quest.user_profiles);
                ImageLoader.with(context).load(context, quest.user_ico, avatar_icon, R.drawable.default_person_avatar);
                String price_tip = "";
                if(quest.value !=0){
                    price_tip = "  "+"价值"+quest.value+"牛币";
                }
                String readnum = "";
                // Each piece starts with two spaces so that joined pieces stay separated. A zero
                // count contributes an empty string.
                if(quest.readnum!=0){
                    readnum = "  "+NumberFormatter.formatIntWanYi(quest.readnum)+"人听过";
                }
                String satifynum = "";
                if(quest.satifynum!=0){
                    satifynum = "  "+NumberFormatter.formatIntWanYi(quest.satifynum)+context.getString(R.string.good_at);
                }
                // trim removes the leading spaces of whichever piece comes first. Example: readnum
                // 0 and satifynum 5 give "  5" plus the good_at text, shown as "5" plus that text.
                String bottomTip = (readnum+satifynum).trim();
                price.setText(bottomTip);
                // With no counts the whole bottom_layout is hidden rather than left as a blank
                // strip; the else branch restores it on recycled views.
                if("".equals(bottomTip)){
                    bottom_layout.setVisibility(View.GONE);
                }else {
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_MY_ACK:
                CircleImgView avatar = ViewFinder.findCachedView(convertView,R.id.avatar);
                TextView tname = ViewFinder.findCachedView(convertView,R.id.name);
                TextView ttime = ViewFinder.findCachedView(convertView,R.id.time);
                TextView tmyack = ViewFinder.findCachedView(convertView,R.id.question);
                ViewFinder.findCachedView(convertView,R.id.divider);
                ViewFinder.findCachedView(convertView,R.id.end_tips);
                View no_answer = ViewFinder.findCachedView(convertView,R.id.no_answer);

                // The no_answer marker is shown only for expire_status 1. Both branches are needed
                // because recycled rows keep their last visibility.
                if(quest.expire_status==1){
                    no_answer.setVisibility(View.VISIBLE);
                }else {
                    no_answer.setVisibility(View.GONE);
                }
                // This card shows the asker's picture, name and time (question_ico,
                // question_user_name, question_time), not the answerer fields used by the other
                // cards.
                ImageLoader.with(context).load(context, quest.question_ico, avatar, R.drawable.default_person_avatar);
                tname.setText(quest.question_user_name);
                ttime.setText(DateUtils.formatDateTime(safeParseLong(quest.question_time)));
                tmyack.setText(quest.title);
                break;
            case TYPE_CHECKED:
                TextView question = ViewFinder.findCachedView(convertView,R.id.question);

                //问题布局
                CircleImgView clavatar_icon= ViewFinder.findCachedView(convertView,R.id.avatar_icon);
                ViewFinder.findCachedView(convertView, R.id.vip);
                TextView clname= ViewFinder.findCachedView(convertView,R.id.name);
                TextView clhat = ViewFinder.findCachedView(convertView,R.id.hat);
                TextView clintro= ViewFinder.findCachedView(convertView,R.id.intro);
                TextView clspend= ViewFinder.findCachedView(convertView,R.id.spend);
                ImageView clvoice= ViewFinder.findCachedView(convertView,R.id.voice);
                TextView state=ViewFinder.findCachedView(convertView,R.id.state);
                //点击去用户详情
                clavatar_icon.setOnClickListener(this);
                clavatar_icon.setNoteAction("dkwg://bigname?id=" + quest.userid);

                // Adopted rows always use the same voice icon, whatever read_perm is.
                clvoice.setImageResource(R.drawable.wgyff);
                question.setText(quest.title);
                clspend.setText(quest.audio_length+"\"");

                //底部信息
                clname.setText(quest.user_name);
                clhat.setText(quest.user_title);
                clintro.setText(quest.user_profiles);
                ImageLoader.with(context).load(context, quest.user_ico, clavatar_icon, R.drawable.default_person_avatar);
                // The state line joins the formatted time with the two counts. Unlike the stock
                // card, the counts are raw numbers without NumberFormatter. Example: readnum 1200
                // appends two spaces and "1200" followed by the listened-to text.
                String time_tip ="";
                time_tip += DateUtils.formatDateTime(safeParseLong(quest.create_time));
                String price_tip1 = "";
                if(quest.value !=0){
                    price_tip1 = "  "+"价值"+quest.value+"牛币";
                }
                String readTip = "";
                if(quest.readnum!=0){
                    readTip = "  "+quest.readnum+"人听过";
                }
                String satisfyTip = "";
                if(quest.satifynum!=0){
                    satisfyTip = "  "+quest.satifynum+context.getString(R.string.good_at);
                }
                state.setText((time_tip+readTip+satisfyTip).trim());

                // setCompoundDrawables draws the drawable at the bounds it already has, so the
                // bounds are set here to a 12dp square. The drawable then sits left of the text
                // with 2dp padding.
                Drawable drawable= context.getResources().getDrawable(R.drawable.time_icon);
                drawable.setBounds(0,0,ScreenUtil.dp2px(context,12),ScreenUtil.dp2px(context,12));
                state.setCompoundDrawables(drawable,null,null,null);
                state.setCompoundDrawablePadding(ScreenUtil.dp2px(context,2));
                state.setText((time_tip+readTip+satisfyTip).trim());
            default:
                break;
        }
        return convertView;
    }

    /**
     * Returns true only when the element after position exists, is a Question and has
     * question_answer_flag 1. Any exception gives false, such as an index past the end, a null
     * element or a wrong type, so the last position always yields false.
     */
    public boolean isNextAnswered(List<Object> data, int position) {
        try {
            Question questBean = (Question) data.get(position + 1 );
            if (questBean.question_answer_flag == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric text, and each of
     * these becomes 0L. Example: "1500000000000" parses as is, "abc" gives 0.
     */
    public long safeParseLong(String data){
        try{
            return Long.parseLong(data);
        }catch (Exception e){
        }
        return 0L;
    }

    /**
     * Same fallback for int: unparsable or out-of-range text returns 0.
     */
    public int safeParseInt(String data){
        try{
            return Integer.parseInt(data);
        }catch (Exception e){
        }
        return 0;
    }
    @Override
    public void onClick(View v) {
        // Only CircleImgView avatars are registered here, and a click with no stored action does
        // nothing.
        if(v instanceof CircleImgView){
            CircleImgView circleImgView = (CircleImgView)v;
            if(circleImgView.getNoteAction()!=null){
                RouterFacade.getInstance().openUri(context,circleImgView.getNoteAction());
            }
        }
    }
}
