/*
 * Posts to the activity-list endpoint and passes the outcome to one registered
 * RequestDataCallBack. Both handlers check the callback for null and drop the result when it is
 * unset. ActiveCenterViewModel sets the callback in its constructor.
 */
package com.jalvotec.dkwg.activity.setting.activityarea;

import android.content.Context;

import com.jalvotec.dkwg.entity.ActiveCenterModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.List;

public class ActiveCenterSource {

  private Context mContext;
  RequestDataCallBack mRequestDataCallBack;

  public interface RequestDataCallBack {

    void fail(String msg);

    void success(List<ActiveCenterModel> list);
  }

  public ActiveCenterSource(Context context) {
    mContext = context;
  }

  public void setRequestDataCallBack(RequestDataCallBack mRequestDataCallBack) {
    this.mRequestDataCallBack = mRequestDataCallBack;
  }

  /**
   * Sends a null body and parses entries as ActiveCenterModel; the base-class handlers run before
   * the registered callback is notified.
   */
  public void request() {
    RequestProvider.getInstance()
        .post(mContext, null, "/api/activity/list.do",
            new RequestCallback<ActiveCenterModel>(ActiveCenterModel.class) {
              @Override
              public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (mRequestDataCallBack != null) {
                  mRequestDataCallBack.fail(message);
                }
              }

              @Override
              public void onSuccess(List<ActiveCenterModel> list) {
                super.onSuccess(list);
                if (mRequestDataCallBack != null) {
                  mRequestDataCallBack.success(list);
                }
              }
            });
  }
}
