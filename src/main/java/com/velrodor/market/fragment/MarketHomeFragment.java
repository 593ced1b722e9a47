package com.velrodor.market.fragment;

/**
 * 行情首页: the market tab page shown beside the self-selected stocks (沪深, 板块, 期货, 基金).
 */
public class MarketHomeFragment extends MarketTabFragment {
}
