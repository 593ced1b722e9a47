/*
 * Placeholder panel shown in place of content when there is no data, no network or a missing page.
 * It inflates an icon, a title and a button from a layout and takes initial values from XML
 * attributes. It stays hidden until showState makes it visible, picks the icon and default title
 * for the state, and wires click listeners. setTitle with an empty string, or showState with no
 * button text, hides that part.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.sdk.R;

public class UPEmptyView extends LinearLayout {

    private ImageView icon;
    private TextView titleText;
    private TextView buttonText;
    /**
     * Refresh icon drawable shown at the title's right end by the showReloadIcon attribute and by
     * the network state.
     */
    private Drawable titleView;

    public UPEmptyView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public UPEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public UPEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The constructors leave the view hidden; showState is what makes it visible.
        setVisibility(GONE);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.up_common_empty_view, this);

        icon = findViewById(R.id.up_common_empty_icon);
        titleText = findViewById(R.id.up_common_empty_title);
        buttonText = findViewById(R.id.up_common_empty_btn);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UPCommonEmptyView);
        if (a.hasValue(R.styleable.UPCommonEmptyView_upCommonEmptyView_icon)) {
            icon.setImageResource(a.getResourceId(R.styleable.UPCommonEmptyView_upCommonEmptyView_icon, 0));
        }
        LayoutParams iconLp = (LayoutParams) icon.getLayoutParams();
        if (a.hasValue(R.styleable.UPCommonEmptyView_upCommonEmptyView_iconWidth)) {
            iconLp.width = a.getDimensionPixelSize(R.styleable.UPCommonEmptyView_upCommonEmptyView_iconWidth, 0);
        }
        if (a.hasValue(R.styleable.UPCommonEmptyView_upCommonEmptyView_iconHeight)) {
            iconLp.height = a.getDimensionPixelSize(R.styleable.UPCommonEmptyView_upCommonEmptyView_iconHeight, 0);
        }
        // A title attribute shows the title. Without one the title starts hidden, though the
        // showReloadIcon attribute below makes it visible again even with no text.
        if (a.hasValue(R.styleable.UPCommonEmptyView_upCommonEmptyView_title)) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(a.getString(R.styleable.UPCommonEmptyView_upCommonEmptyView_title));
        } else {
            titleText.setVisibility(GONE);
        }
        titleView = ContextCompat.getDrawable(context, R.drawable.up_common_icon_empty_refresh);
        if (a.hasValue(R.styleable.UPCommonEmptyView_upCommonEmptyView_showReloadIcon)) {
            titleText.setVisibility(VISIBLE);
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, titleView, null);
        }
        if (a.hasValue(R.styleable.UPCommonEmptyView_upCommonEmptyView_buttonText)) {
            buttonText.setVisibility(VISIBLE);
            buttonText.setText(a.getString(R.styleable.UPCommonEmptyView_upCommonEmptyView_buttonText));
        } else {
            buttonText.setVisibility(GONE);
        }

        // Recycled only after every attribute is read, since a TypedArray cannot be used after
        // recycle.
        a.recycle();
    }

    public void setImageResource(int resource) {
        icon.setImageResource(resource);
    }

    /**
     * An empty or null string hides the title; the resource overload always shows it.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
        titleText.setVisibility(VISIBLE);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleText.setOnClickListener(new EmptyViewDetailClickListener(this, listener));
    }

    public TextView getTitleText() {
        return this.titleText;
    }

    public void setButtonClickListener(OnClickListener listener) {
        buttonText.setOnClickListener(new EmptyViewActionClickListener(this, listener));
    }

    public void showState(UPEmptyView.EmptyType type) {
        showState(type, null, null, null);
    }

    public void showState(UPEmptyView.EmptyType type, String title) {
        showState(type, title, null, null);
    }

    public void showState(UPEmptyView.EmptyType type, String title, String buttonTitle) {
        showState(type, title, buttonTitle, null);
    }

    public void showState(UPEmptyView.EmptyType type, String title, OnClickListener listener) {
        showState(type, title, null, listener);
    }

    /**
     * For example, showState(UPEmptyTypeNetwork, null, listener) shows the no-network icon with
     * the refresh icon beside the title, the default network title and no button, and sets the
     * main area's click to a wrapper around listener. Each call replaces the main area's previous
     * click listener, even when listener is null.
     */
    public void showState(UPEmptyView.EmptyType type, String title, String buttonTitle, OnClickListener listener) {
        this.setVisibility(VISIBLE);
        int defaultTitleId = 0;
        switch (type) {
            case UPEmptyType404:
                defaultTitleId = R.string.up_common_empty_404;
                setImageResource(R.drawable.up_common_icon_empty_404);
                break;
            case UPEmptyTypeData:
                defaultTitleId = R.string.up_common_empty_data;
                setImageResource(R.drawable.up_common_icon_empty_no_data);
                // Only the data state clears the title's side icon; the 404 state keeps whatever
                // icon a previous state or attribute set.
                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case UPEmptyTypeNetwork:
                defaultTitleId = R.string.up_common_empty_network;
                setImageResource(R.drawable.up_common_icon_empty_no_network);
                titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, titleView, null);
                break;
            default:
                break;
        }
        // A given title wins; with none, the state's default string is used. If defaultTitleId
        // stays 0, setTitle(title) hides an empty title.
        if (TextUtils.isEmpty(title) && defaultTitleId != 0) {
            setTitle(defaultTitleId);
        } else {
            setTitle(title);
        }

        // Unlike the title, the button has no default text: an empty buttonTitle hides it, even if
        // an XML attribute had shown it.
        if (TextUtils.isEmpty(buttonTitle)) {
            buttonText.setVisibility(GONE);
        } else {
            buttonText.setText(buttonTitle);
            buttonText.setVisibility(VISIBLE);
        }

        findViewById(R.id.up_common_empty_main).setOnClickListener(new EmptyViewRetryClickListener(this, listener));
    }

    public enum EmptyType {
        UPEmptyTypeData,
        UPEmptyTypeNetwork,
        UPEmptyType404
    }
}
