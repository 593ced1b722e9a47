/*
 * Keeps a list of selected ids and forwards selections to a Selectable, which is either a
 * fragment's host activity or the fragment itself. A selection is an id list. Its first entry is
 * applied with selectItem, and the remaining entries replace the stored list only when that call
 * returns true.
 */
package com.jalvotec.dkwg.fragment;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectionManager {
    private List<Integer> selectedIds = new ArrayList<>();

    /**
     * Builds a new array, so callers cannot change the stored list through it.
     */
    public Integer[] getSelectedIds() {
        Integer[] ret = new Integer[selectedIds.size()];
        for(int i = 0; i < selectedIds.size(); ++i) {
            ret[i] = selectedIds.get(i);
        }

        return ret;
    }

    /**
     * 选中fragment所在的activity
     * @param fragment the fragment has a parent activity
     * @param selections selection parameters
     */
    public void selectFromFragment(BaseFragment fragment, Integer... selections) {
        // When the fragment has no activity, or its activity is not Selectable, nothing happens.
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof Selectable) {
            selectIds((Selectable) activity, selections);
        }
    }

    /**
     * fragment: itself implementing the Selectable interface
     * @param fragment
     */
    public void restoreFromFragment(BaseFragment fragment) {
        if (fragment instanceof Selectable) {
            Selectable s = (Selectable)fragment;
            // The ids come from the Selectable's own getSelectedIds, not from this manager's list.
            Integer[] argsAll = s.getSelectedIds(); // get all selections
            selectIds(s, argsAll);
        }
    }

    public boolean selectIds(Selectable selectable, Integer... args) {
        if (args.length > 0) {
            boolean result;
            // Example: args 3, 7, 9 call selectItem(3). If it returns true the stored list becomes
            // 7, 9; if false the old list stays. With no args the result is false and nothing
            // changes.
            Integer[] rest = new Integer[args.length - 1];
            System.arraycopy(args, 1, rest, 0, args.length - 1);
            result = selectable.selectItem(args[0]);
            if (result) {
                replaceSelection(rest);
            }

            return result;
        }
        return false;
    }

    private void replaceSelection(Integer... selections) {
        selectedIds.clear();
        Collections.addAll(selectedIds, selections);
    }

    public interface Selectable {
        SelectionManager getSelectionManager();
        boolean selectItem(Integer id);
        Integer[] getSelectedIds();
    }



}
