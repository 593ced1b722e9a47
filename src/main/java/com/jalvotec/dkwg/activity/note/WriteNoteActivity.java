/*
 * Hosts three WriteNoteFragment instances, one per NoteType, in R.id.container and lets the user
 * pick one from a popup menu on the title. createFragment builds all three up front and shows the
 * simple one. switchFragment adds a fragment the first time it is chosen and afterwards only hides
 * and shows, so hidden fragments stay alive. mTempFragment tracks the visible fragment, which is
 * also the only one that receives forwarded activity results.
 */
package com.jalvotec.dkwg.activity.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.util.KeyboardUtil;

public class WriteNoteActivity extends BaseActivity implements View.OnClickListener {
    TextView mTitleView;
    WriteNoteFragment mSimpleNoteFragment;
    WriteNoteFragment mComplexNoteFragment;
    WriteNoteFragment mMessageFragment;
    private WriteNoteFragment mTempFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_write_note);
        mTitleView = findViewById(R.id.appCommonTitle_tv);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // arrow would have zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitleView.setCompoundDrawables(null, null, drawable, null);
        mTitleView.setCompoundDrawablePadding(8);
        // Starts on the SIMPLE label to match the fragment createFragment shows first.
        mTitleView.setText(WriteNoteActivity.NoteType.SIMPLE.type);
        mTitleView.setOnClickListener(this);
        // After recreation the fragment manager restores old fragments into the container. Each
        // removal is executed at once so findFragmentById finds the next one, until the container
        // is empty. Otherwise the restored fragments would sit under the three new ones.
        if (savedInstanceState != null) {
            while (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container)).commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
        createFragment();
    }

    private void createFragment() {
        // Each fragment is created from its type's label text.
        mSimpleNoteFragment = WriteNoteFragment.getInstance(NoteType.SIMPLE.type);
        mComplexNoteFragment = WriteNoteFragment.getInstance(NoteType.COMPLEX.type);
        mMessageFragment = WriteNoteFragment.getInstance(NoteType.MESSAGE.type);
        switchFragment(mSimpleNoteFragment);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appCommonTitle_tv) {
            showPopupMenu(this, v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.hideSoftInput(getApplicationContext(), mTitleView);
    }

    final void switchFragment(WriteNoteFragment fragment) {
        // Picking the fragment that is already visible does nothing.
        if (fragment != mTempFragment) {
            // A first selection adds the fragment and hides the current one if there is one. Later
            // selections only toggle visibility.
            if (!fragment.isAdded()) {
                if (mTempFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(mTempFragment).add(R.id.container, fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                }
            } else {
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(mTempFragment).show(fragment).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }
            }

            // Remembered so the next switch knows what to hide and where results go.
            mTempFragment = fragment;
        }
    }

    private void showPopupMenu(Context context, View view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.write_code_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The three menu ids map one-to-one to a title label and a fragment. Any other id
                // returns false and changes nothing.
                switch (item.getItemId()) {
                    case R.id.simple:
                        mTitleView.setText(WriteNoteActivity.NoteType.SIMPLE.type);
                        switchFragment(mSimpleNoteFragment);
                        return true;
                    case R.id.complex:
                        mTitleView.setText(NoteType.COMPLEX.type);
                        switchFragment(mComplexNoteFragment);
                        return true;
                    case R.id.message:
                        mTitleView.setText(NoteType.MESSAGE.type);
                        switchFragment(mMessageFragment);
                        return true;
                }

                return false;
            }
        });
        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only to the visible fragment; hidden fragments never see them.
        if (mTempFragment != null) {
            mTempFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each label serves both as the title text and as the argument to
     * WriteNoteFragment.getInstance.
     */
    public enum NoteType {
        SIMPLE("简单策略"), COMPLEX("复杂策略"), MESSAGE("资讯");

        public String type;

        NoteType(String type) {
            this.type = type;
        }
    }
}
