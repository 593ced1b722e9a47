/*
 * Builds the rows of a question list from mixed objects: a login tip, an ask button, answered
 * questions and waiting or due questions. getMultipleViewType maps each kind to one of four view
 * types, and isForViewType accepts the same kinds. getView inflates the matching layout when it
 * has no reusable view, then binds the text and the click listeners. The listeners in this package
 * read the adapter's context field to start activities, and the question ones route to the
 * answerer's page. A Question whose answerFlag is not -1, 0 or 1 is rejected by isForViewType and
 * left unbound by getView.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

public class QuestionAdapter2 extends MultiTypeSupport<Object> {

    /**
     * Package-private so that AskClickListener and LoginClickListener can start activities from
     * it.
     */
    Context context;

    private LayoutInflater inflater;

    public QuestionAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getMultipleViewType(Object object) {
        if (object instanceof UnloginTipItem) {
            // Indexes 0-3 here must match the order getView checks and getViewTypeCount of 4.
            return getViewTypeAt(0);
        } else if (object instanceof AskButtonItem) {
            return getViewTypeAt(1);
        } else if (object instanceof Question) {
            // answerFlag 1 uses the answered layout; 0 and -1 share the other layout and are told
            // apart in getView.
            int answerFlag = ((Question) object).answerFlag;
            if (answerFlag == 1) {
                return getViewTypeAt(2);
            } else if (answerFlag == -1 || answerFlag == 0) {
                return getViewTypeAt(3);
            }
        }
        // An unrecognised object falls back to the raw value 0, not to getViewTypeAt(0).
        return 0;
    }

    @Override
    public boolean isForViewType(Object object) {
        if (object instanceof UnloginTipItem) {
            return true;
        } else if (object instanceof AskButtonItem) {
            return true;
        } else if (object instanceof Question) {
            int answerFlag = ((Question) object).answerFlag;
            if (answerFlag == -1 || answerFlag == 0 || answerFlag == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(Context context, View view, Object object, int position) {
        if (object instanceof UnloginTipItem) {
            // Reuse depends on the recycled view having a tag; a missing view or an untagged one
            // is replaced by a fresh inflation.
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.include_unlogin_tips, null);
            }
            ViewFinder.findCachedView(view, R.id.loginBtn).setOnClickListener(new LoginClickListener(this));
        } else if (object instanceof AskButtonItem) {
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.item_question_ask_btn, null);
            }
            TextView text = ViewFinder.findCachedView(view, R.id.text);
            AskButtonItem item = (AskButtonItem) object;
            text.setText(item.text);
            text.setOnClickListener(new AskClickListener(this));
        } else if (object instanceof  Question && ((Question) object).answerFlag == 1) {
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.item_question_ask, null);
            }
            TextView question = ViewFinder.findCachedView(view, R.id.question);
            ImageView avatar = ViewFinder.findCachedView(view, R.id.avatar);
            TextView name = ViewFinder.findCachedView(view, R.id.name);
            TextView hat = ViewFinder.findCachedView(view, R.id.hat);
            TextView time = ViewFinder.findCachedView(view, R.id.time);
            View payLayout = ViewFinder.findCachedView(view, R.id.pay_layout);
            TextView price = ViewFinder.findCachedView(view, R.id.price);
            View contentLayout = ViewFinder.findCachedView(view, R.id.content_layout);
            TextView content = ViewFinder.findCachedView(view, R.id.content);
            Question q = (Question) object;

            // Avatar, name and hat all open the same answerer page for q.answerUserId. The
            // listeners are recreated on each bind, so a recycled row points at its new question.
            avatar.setOnClickListener(new AvatarClickListener(this, q));
            name.setOnClickListener(new NameClickListener(this, q));
            hat.setOnClickListener(new HatClickListener(this, q));

            // Null content is shown as empty text so that the recycled row's old question does not
            // stay on screen.
            if (q.questionContent != null) {
                question.setText(q.questionContent.trim());
            } else {
                question.setText("");
            }
            name.setText(q.answerName);
            hat.setText(q.answerTitle);
            time.setText(DateUtils.formatDateTime(q.answerTime));
            ImageLoader.with(this.context).load(
                    this.context,
                    q.answerHeadImg,
                    avatar,
                    R.drawable.default_person_avatar
            );
            // Any permission value other than 1 is treated as locked, so 0 and 2 both show the
            // price.
            if (q.permission == 1) {
                // readable: show the answer
                payLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                content.setText(q.answerContent);
            } else {
                // locked: show the read price
                payLayout.setVisibility(View.VISIBLE);
                // readPrice is passed as the format argument of question_pay_text.
                price.setText(this.context.getString(R.string.question_pay_text, q.readPrice));
                contentLayout.setVisibility(View.GONE);
            }
        } else if (object instanceof Question
                && (((Question) object).answerFlag == 0 || ((Question) object).answerFlag == -1)) {
            if (view == null || view.getTag() == null) {
                view = inflater.inflate(R.layout.item_question_unask, null);
            }
            Question q = (Question) object;
            TextView question = ViewFinder.findCachedView(view, R.id.question);
            TextView state = ViewFinder.findCachedView(view, R.id.state);
            TextView time = ViewFinder.findCachedView(view, R.id.time);
            if (q.questionContent != null) {
                question.setText(q.questionContent.trim());
            } else {
                question.setText("");
            }
            // Waiting and due rows show createTime, while answered rows show answerTime.
            time.setText(DateUtils.formatDateTime(q.createTime));
            // answerFlag is 0 or -1 here: 0 puts answerName into question_wait_answer on a light
            // badge, and -1 shows question_due on a grey badge with white text.
            if (q.answerFlag == 0) {
                //wait answer
                state.setText(this.context.getString(R.string.question_wait_answer, q.answerName));
                ((GradientDrawable)state.getBackground())
                        .setColor(Color.parseColor("#fbeac2"));
                state.setTextColor(Color.parseColor("#bc8c22"));
            } else {
                //due
                state.setText(this.context.getString(R.string.question_due));
                ((GradientDrawable)state.getBackground())
                        .setColor(Color.parseColor("#b3b3b3"));
                state.setTextColor(Color.WHITE);
            }
        }
        return view;
    }

    public static UnloginTipItem newUnloginTipItem() {
        return new UnloginTipItem();
    }

    /**
     * Creates an ask button with the given text and an empty action.
     */
    public static AskButtonItem newAskButtonItem(CharSequence text) {
        return new AskButtonItem(text, "");
    }

    static public class AskButtonItem {

        CharSequence text;
        String action;

        AskButtonItem(CharSequence text, String action) {
            this.text = text;
            this.action = action;
        }

        /**
         * Every AskButtonItem equals every other regardless of text or action, so List lookups
         * such as indexOf or remove match any ask button in the list.
         */
        public boolean equals(Object object) {
            if (object instanceof AskButtonItem) {
                return true;
            }
            return false;
        }
    }

    static public class UnloginTipItem {
        /**
         * The constructor is private, so instances are made through newUnloginTipItem.
         */
        private UnloginTipItem() {}
    }

}
