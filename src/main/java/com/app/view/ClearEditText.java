/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the field when that icon is tapped. init loads the icon and registers
 * the view as its own focus and text listener. onFocusChange records focus and onTextChanged reads
 * it, and both go through setClearIconVisible to swap the icon in or out, while onTouchEvent does
 * the hit test.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalvotec.notes.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener{

	private Drawable clearIcon;
	
	private boolean focused;
	
	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle){

		// Index 0 is the first attribute of the ClearEditText styleable; when it is unset, the
		// bundled delete drawable is used, so clearIcon is never null after init.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyle, 0);
		clearIcon = t.getDrawable(0);
		if ( clearIcon != null ){
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		}else{
			clearIcon = getResources().getDrawable(R.drawable.clear_edit_delete);
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		}

		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
		t.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_UP){
			
			// The right drawable is non-null only while the icon is shown, so taps where a hidden
			// icon would be do nothing.
			if( getCompoundDrawables()[2] != null){

				// The hit area is the strip between the text area and the right padding: e.g.
				// width 600, padding 20, icon 48 and drawable padding 30 give total right padding
				// 98, so x must lie in (502, 580).
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < (getWidth() - getPaddingRight()));
				
				if( touchable ){
					this.setText("");
				}
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// focused is shared with onTextChanged, which only toggles the icon while the field has
		// focus.
		this.focused = hasFocus;
		
		if( hasFocus ){
			setClearIconVisible( getText().length() > 0 ? true : false );
		}else{
			setClearIconVisible( false );
		}
	}

	protected void setClearIconVisible( boolean visible ){
		Drawable right = visible ? clearIcon : null;
		// Only the right slot changes; the other three compound drawables are passed back as they
		// are.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
		if(visible){
			// The 30 px gap is applied on show and is not reset on hide.
			setCompoundDrawablePadding(30);
		}
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if( focused ){
			setClearIconVisible( s.length() > 0 );
		}
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}
}
