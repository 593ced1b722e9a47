/*
 * Declares the operations a research list view offers its caller: three filter pop-ups that each
 * take a module list and a title list, updates and failures for the read list and the hot topic
 * list, page dots, toasts, banner ad visibility, and click handling inherited from
 * View.OnClickListener.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.Context;
import android.view.View;

import com.jalvotec.dkwg.entity.HotResearchTopicModel;
import com.jalvotec.dkwg.entity.ResearchModel;

import java.util.ArrayList;
import java.util.List;

public interface ResearchChildInterface extends View.OnClickListener {

    void updateUpOrDownIcon(int resId);

    void showTypeOnePopWindow(List<String> moudles, List<String> titles);

    void showTypeTwoPopWindow(List<String> moudles, List<String> titles);

    void showTypeThreadPopWindow(List<String> moudles, List<String> titles);

    void setRefreshByHotType();

    void updateHotTypesView(ArrayList<String> datas);

    void readResearchListFail(String msg);

    void readResearchListUpdate(String msg);

    void onPageSelected(int position);

    /**
     * Shares its name with the String form above; callers choose between them by argument type,
     * passing here a ResearchModel list and a boolean.
     */
    void readResearchListUpdate(List<ResearchModel> data, boolean networkData);

    void hotTopicListUpdate(List<HotResearchTopicModel.HotResearchTopicListModel> data, boolean noraml);

    void hotTopicListFail(String msg);

    void showDotViews(Context context, int size);

    void showToast(String e);

    void hideBannerAds();

    void showBannerAds();

    @Override
    void onClick(View v);
}
