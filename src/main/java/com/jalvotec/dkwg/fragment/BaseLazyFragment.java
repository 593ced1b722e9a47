package com.jalvotec.dkwg.fragment;

/**
 * Base of the fragments that load their content only when the user first sees them, in
 * onUserVisible (see BaseFragment), instead of when they are created.
 */
public abstract class BaseLazyFragment extends BaseFragment {
}
