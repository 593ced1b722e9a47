/*
 * Callback through which CommentListViewModel asks the owner of the list to re-size it after its
 * comments change.
 */
package com.jalvotec.dkwg.fragment.comment;

/**
 * 调整列表高度
 */

public interface ListHeightListener {
    void adjustListHeight();
}
