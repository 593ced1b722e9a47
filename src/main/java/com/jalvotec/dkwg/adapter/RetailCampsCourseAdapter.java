/*
 * Shows a course outline as a single list that mixes two row kinds: chapter headers and lessons,
 * chosen by each model's type field. getView builds or recycles a row for the chosen kind, caching
 * its child views in a holder stored as the row's tag, then fills it from the model. A lesson's
 * price and permission decide whether a buy icon is visible, and the model is attached to that
 * icon. setCourses replaces the data and triggers a redraw.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.RetailCampsCourseModel;

import java.util.ArrayList;
import java.util.List;

public class RetailCampsCourseAdapter extends BaseAdapter {
    private List<RetailCampsCourseModel> courses = null;
    private LayoutInflater inflater = null;
    /**
     * These hold the holder for the row being bound in the current getView call; each call
     * overwrites them, so they are not tied to any single row.
     */
    private CourseClassHolder classHolder;
    private CourseLessonHolder lessonHolder;

    private static final int TYPE_CLASS = 1;
    private static final int TYPE_LESSON = 2;

    private View.OnClickListener clickListener;

    public RetailCampsCourseAdapter(Context context) {
        this.courses = new ArrayList<RetailCampsCourseModel>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A type of exactly "1" gives a chapter row; any other value, including null, gives a lesson
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        RetailCampsCourseModel model = (RetailCampsCourseModel) getItem(position);
        return "1".equals(model.type)? 1:2;
    }

    /**
     * Android needs each type from getItemViewType to be below this count; both 1 and 2 are.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Always false, even with no courses, so a list using this adapter does not switch to its
     * empty view.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        // A fresh row gets the layout for its type plus a new holder, and the holder is saved as
        // the row's tag so recycling can find it again.
        if (convertView == null) {
            if (type == TYPE_CLASS) {
                convertView = inflater.inflate(R.layout.retail_camps_course_class, null);
                classHolder = new CourseClassHolder();
                classHolder.title = convertView.findViewById(R.id.title);
                convertView.setTag(classHolder);
            } else if (type == TYPE_LESSON) {
                convertView = inflater.inflate(R.layout.retail_camps_course_lesson, null);
                lessonHolder = new CourseLessonHolder();
                lessonHolder.position = convertView.findViewById(R.id.lesson_position);
                lessonHolder.content = convertView.findViewById(R.id.lesson_content);
                lessonHolder.buyIcon = convertView.findViewById(R.id.lesson_buy_icon);
                convertView.setTag(lessonHolder);
            }
        } else {
            // A recycled row is only passed back for the same view type, so casting its tag to
            // that type's holder matches how it was built.
            if (type == TYPE_CLASS) {
                classHolder = (CourseClassHolder) convertView.getTag();
            } else if (type == TYPE_LESSON) {
                lessonHolder = (CourseLessonHolder) convertView.getTag();
            }
        }

        RetailCampsCourseModel model = (RetailCampsCourseModel) getItem(position);
        if (type == TYPE_CLASS) {
            // For capter "3" and title "Intro" the header reads "第3章    Intro", with four spaces
            // between the chapter label and the title.
            String text = "第"+model.capter+"章"+"    ";
            classHolder.title.setText(text+model.title);
        } else if (type == TYPE_LESSON) {
            // The price string must parse as a number; a non-numeric value makes parseDouble
            // throw, and a null one throws too.
            Double price = Double.parseDouble(model.price);
            int perm = model.perm;
            if(price != 0.0 && perm != 1) //收费且未购买时显示购买图标
                lessonHolder.buyIcon.setVisibility(View.VISIBLE);
            else {
                // A free lesson, or one with perm 1, hides the icon but keeps its space, and any
                // click listener on it is removed.
                lessonHolder.buyIcon.setVisibility(View.INVISIBLE);
                lessonHolder.buyIcon.setOnClickListener(null);
            }
            lessonHolder.position.setText("第"+model.capter+"节");
            lessonHolder.content.setText(model.title);
            // The model is stored under the icon's own id as key, so a click handler can get it
            // back with getTag(view.getId()).
            lessonHolder.buyIcon.setTag(lessonHolder.buyIcon.getId(),model);

        }

        return convertView;
    }

    /**
     * The incoming models are copied into the adapter's own list, so later changes to the caller's
     * list are not shown.
     */
    public void setCourses(List<RetailCampsCourseModel> courses) {
        if (this.courses == null) {
            this.courses = new ArrayList<RetailCampsCourseModel>();
        }
        this.courses.clear();
        this.courses.addAll(courses);
        notifyDataSetChanged();
    }

    private class CourseClassHolder {
        TextView title;

    }

    private class CourseLessonHolder {
        TextView position;
        TextView content;
        ImageView buyIcon;
    }
}
