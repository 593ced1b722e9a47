/*
 * EditText whose text starts with a fixed head drawn in blue. applyFixedHead restyles and resets
 * the text, and a text watcher and touch listener are attached at construction.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalvotec.dkwg.util.CommonUtil;

/**
 * Is a editText for input a text some text has fixed head 
 * 
 */
public class FixedHeadTextView extends EditText  {

	 Context context = null;
	 String fixedText = null;
	 String prefix = null;
	
	public FixedHeadTextView(Context context) {
		this(context,null);
	}
	
	public FixedHeadTextView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public FixedHeadTextView(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		
		addTextChangedListener(new FixedHeadTextWatcher(this));
		setOnTouchListener(new FixedHeadTouchListener(this));
	}
	
	public void setFixedText(String fixedText) {
		this.fixedText = fixedText;
	}
	
	/**
	 * Precondition: setFixedText has been called with a head no longer than input; otherwise
	 * setSpan fails. Input that CommonUtil.isNullOrEmpty reports is ignored.
	 */
	public void applyFixedHead(String input){
		
		if(CommonUtil.isNullOrEmpty(input)){
			return;
		}
		
		SpannableString spannableString = new SpannableString(input);
		int blue = Color.parseColor("#FF3a80d2");
		// Only the first fixedText.length() characters are colored. The exclusive-exclusive flag
		// keeps text typed at the span's edges uncolored.
		spannableString.setSpan(new ForegroundColorSpan(blue), 0, fixedText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// setText replaces the content and puts the cursor back at the start, so the selection is
		// moved to the end afterwards.
		setText(spannableString);
		
		//reset cursor
		setSelection(input.length());
	}
}
