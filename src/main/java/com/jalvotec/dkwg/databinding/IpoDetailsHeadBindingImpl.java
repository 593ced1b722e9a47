/*
 * Supplies the concrete binding for the act_ipo_details_head_layout header. It maps the layout's
 * 28 views, hands them to the base class, and otherwise does no binding work. sViewsWithIds tells
 * mapBindings which resource id goes to which array slot, and the root sits at slot 0. With no
 * variables and nothing observed, the dirty flag only reports a pending pass until executeBindings
 * clears it.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.app.view.AlignTextView;

public class IpoDetailsHeadBindingImpl extends IpoDetailsHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views are found here by resource id; each id maps to its own slot in the 28-entry array,
        // numbered 1 to 27.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fuck_rec, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.price_t, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.shiyin_t, 5);
        sViewsWithIds.put(R.id.shiyin, 6);
        sViewsWithIds.put(R.id.ways_t, 7);
        sViewsWithIds.put(R.id.ways, 8);
        sViewsWithIds.put(R.id.total_t, 9);
        sViewsWithIds.put(R.id.total, 10);
        sViewsWithIds.put(R.id.total_online_t, 11);
        sViewsWithIds.put(R.id.total_online, 12);
        sViewsWithIds.put(R.id.org_t, 13);
        sViewsWithIds.put(R.id.org, 14);
        sViewsWithIds.put(R.id.remark, 15);
        sViewsWithIds.put(R.id.open, 16);
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(R.id.fuck_rec1, 18);
        sViewsWithIds.put(R.id.fuck_rec1_title, 19);
        sViewsWithIds.put(R.id.content, 20);
        sViewsWithIds.put(R.id.fuck_rec2, 21);
        sViewsWithIds.put(R.id.fuck_rec2_title, 22);
        sViewsWithIds.put(R.id.org_info, 23);
        sViewsWithIds.put(R.id.line3, 24);
        sViewsWithIds.put(R.id.fuck_rec3, 25);
        sViewsWithIds.put(R.id.fuck_rec3_title, 26);
        sViewsWithIds.put(R.id.org_job, 27);
    }
    private long mDirtyFlags = -1L;

    public IpoDetailsHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: the root at 0 plus the 27 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private IpoDetailsHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed. Each slot is cast to the type of its
        // view; for example, slot 20 is the content LinearLayout and slot 0 is the root
        // RelativeLayout.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[20]
            , (View) bindings[1]
            , (View) bindings[18]
            , (TextView) bindings[19]
            , (View) bindings[21]
            , (TextView) bindings[22]
            , (View) bindings[25]
            , (TextView) bindings[26]
            , (View) bindings[17]
            , (View) bindings[24]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (AlignTextView) bindings[23]
            , (AlignTextView) bindings[27]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // Only the root has its tag cleared here; the other views were found by resource id.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because there is nothing to bind selectively; it only keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables; the method returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can require a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // The pass only clears the dirty bits, because there are no variable values to write into
        // the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
