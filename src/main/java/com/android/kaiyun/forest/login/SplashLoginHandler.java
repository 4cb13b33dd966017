/*
 * Handles the asynchronous reply to the splash screen's login request and decides which of the
 * activity's two runnables to post on its handler. A reply whose "state" is "0" does four things:
 * it saves the user name in preferences, copies userId, orgId and frequency into the application
 * object, shows any "tip" text, and posts mainRunnable after 2000 ms. Any other state, a JSON
 * error or a failed request posts loginRunnable after 500 ms instead. Every callback reaches into
 * KYSplashActivity's fields, so its handler and both runnables must be set by the time a reply
 * arrives.
 */
package com.android.kaiyun.forest.login;

import android.util.Log;

import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.PrefsUtil;
import com.android.kaiyun.forest.util.ToastUtils;
import com.android.kaiyun.forest.util.ForestResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步处理登陆事件
 */

class SplashLoginHandler extends ForestResponseHandler {

    /**
     * The activity whose handler, runnables and application object each callback uses.
     */
    final KYSplashActivity activity;

    private final String userName;

    /**
     * userName is held until the reply comes back and is written to preferences only on a
     * successful login.
     */
    SplashLoginHandler(KYSplashActivity activity, String userName) {
        super();
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A failed request takes the same 500 ms route to the login runnable as a refused login.
        activity.handler.postDelayed(activity.loginRunnable, 500L);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try{
            KYForestApplication app = (KYForestApplication) activity.getApplication();
            // getString throws JSONException when "state" is absent, which lands in the catch
            // below and so also schedules the login runnable.
            String state = response.getString("state");
            if("0".equals(state)){
                // All three values are read before anything is stored, so a reply missing any one
                // of them changes neither preferences nor the application object.
                String userId = response.getString("userId");
                String frequency = response.getString("frequency");
                String orgId = response.getString("orgId");

                // 保存用户名
                PrefsUtil.putString(activity, "userName", userName);
                //全局变量
                app.setUserId(userId);
                app.setOrgId(orgId);
                app.setFrequency(frequency);

                //提醒语
                if (response.has("tip")) {
                    // The tip is optional, and the has() check keeps a reply without it from
                    // failing into the catch.
                    ToastUtils.showToastText(activity, response.getString("tip"));
                }

                // mainRunnable waits 2000 ms, four times the delay used on every failure path.
                activity.handler.postDelayed(activity.mainRunnable, 2000L);

                Log.d("Chenxy", "login done...");
            }else{
                //错误说明
                activity.handler.postDelayed(activity.loginRunnable, 500L);
                Log.e("Chenxy", "username or password error...");
            }
        }catch (JSONException e){
            // On a JSON error, the login screen opens as on a refused login.
            e.printStackTrace();
            activity.handler.postDelayed(activity.loginRunnable, 500L);
        }
    }
}
