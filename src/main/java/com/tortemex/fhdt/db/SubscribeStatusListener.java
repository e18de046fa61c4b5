package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import java.util.List;

/**
 * Listener for the request whose response carries the new-update flag.
 * 读取返回数据中更新标志的请求监听类。
 */
final class SubscribeStatusListener implements Response.Listener<String> {
    /** The items passed on again after a successful token refresh. */
    final List items;

    /**
     * The items are held only so the token-refresh callback can upload them again.
     */
    SubscribeStatusListener(List items) {
        this.items = items;
    }

    @Override
    public void onResponse(String response) {
        handleSubscribeResponse(response);
    }

    /**
     * Parses the response; on success it stores whether the returned flag is 1,
     * and on login error it refreshes the token and hands the items on again.
     * 解析返回信息，成功时根据返回标志是否为1设置更新状态，
     * 登录失效时刷新token并重新提交当前列表。
     *
     * @param response 服务器返回的数据
     */
    public void handleSubscribeResponse(String response) {
        // A response that cannot be parsed is ignored: the flag is not changed and nothing
        // retries.
        FMHttpResponse httpResponse = FmApi.parseFmResponse(response);
        if (httpResponse != null) {
            if (FmApi.isSuccessCode(httpResponse.getCode())) {
                JsonElement flagElement = httpResponse.getData();
                // Any value other than 1 clears the flag, so 0 and unexpected values both mean no
                // new update.
                int updateFlag = 0;
                if (flagElement != null && flagElement.isJsonPrimitive()) {
                    try {
                        updateFlag = flagElement.getAsInt();
                    } catch (NumberFormatException e) {
                        updateFlag = 0;
                    }
                }
                if (updateFlag == 1) {
                    DynamicManager.setNewUpdateFlag(true);
                } else {
                    DynamicManager.setNewUpdateFlag(false);
                }
            } else if (FmApi.isLoginErrorCode(httpResponse.getCode())) {
                // Only a login error retries. Other failure codes leave the flag as it was.
                FmApi.refreshToken(new RefreshCallback(this));
            }
        }
    }

}
