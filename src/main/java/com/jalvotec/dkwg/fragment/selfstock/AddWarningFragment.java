/*
 * Shows the add-warning screen by inflating the add_warning layout and adds no behaviour of its
 * own.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.BaseFragment;

/**
 * 添加预警
 */

public class AddWarningFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root the inflated view comes back unattached, and the fragment machinery
        // adds it to the container itself.
        return inflater.inflate(R.layout.add_warning,null);
    }
}
