package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * No-UI target of dkwg://subscribeProduct?productId=: asks /api/product/userAction.do which page
 * subscribes the user to the product (as the product list does for an unbought product), opens
 * the returned action and closes. A user not logged in is sent to login.
 */
public class SubscribeProductActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login this screen closes right away and sends no request.
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", getIntent().getStringExtra("productId"));
        RequestProvider.getInstance().put(this, params, "/api/product/userAction.do",
                new RequestCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject entity) {
                        super.onSuccess(entity);
                        // optString gives "" when the response has no "action".
                        RouterFacade.getInstance().openUri(SubscribeProductActivity.this, entity.optString("action"));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, int retCode, String errMsg, String response) {
                        super.onFailure(code, retCode, errMsg, response);
                        // On failure the server's message is shown.
                        Toast.makeText(SubscribeProductActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        // Both outcomes finish, so the screen, which shows nothing, never stays
                        // open.
                        finish();
                    }
                });
    }
}
