/*
 * A Runnable posted by OptionalMarketFragment.onRefreshTime that reloads quotes through the
 * fragment's presenter, but only while the fragment is active.
 */
package com.jalvotec.dkwg.fragment.selfstock;

class OptionalRefreshTask implements Runnable {

    final OptionalMarketFragment fragment;

    OptionalRefreshTask(OptionalMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isFragmentActive()) {
            //刷新行情
            fragment.presenter.start();
        }
    }
}
