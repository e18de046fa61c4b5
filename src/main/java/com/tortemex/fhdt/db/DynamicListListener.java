package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.tortemex.fhdt.model.httpModel.DynamicResponseModel;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the dynamic-program-list request: it parses the response,
 * starts the update thread on success, and refreshes the token when the
 * response carries a login error.
 * 更新内容列表请求的监听类，解析请求返回内容，正常情况下执行更新任务线程，
 * 登录失效时刷新token成功后重新提交列表数据。
 */
final class DynamicListListener implements Response.Listener<String> {
    /**
     * The items are kept for the token-refresh callback.
     */
    final List items;

    DynamicListListener(List items) {
        this.items = items;
    }

    @Override
    public void onResponse(String response) {
        handleDynamicListResponse(response);
    }

    /**
     * Parses the dynamic-program list response from the server; on success it
     * starts the update thread for a non-empty list, and on login error it
     * refreshes the token and submits the items again.
     * 解析服务器返回的更新内容列表，列表不为空时执行更新任务线程，
     * 登录失效时刷新token并重新提交列表数据。
     *
     * @param response 服务器返回的更新内容列表数据
     */
    public void handleDynamicListResponse(String response) {
        // A null parse result ends handling without a retry.
        FMHttpResponse httpResponse = FmApi.parseFmResponse(response);
        if (httpResponse != null) {
            if (FmApi.isSuccessCode(httpResponse.getCode())) {
                JsonElement data = httpResponse.getData();
                // The TypeToken subclass carries the generic list type, which a plain Class object
                // cannot express.
                Type modelListType = new DynamicItemTypeToken(this).getType();
                ArrayList<DynamicResponseModel> modeList = data == null ? null : GsonUtils.fromJsonList(data.toString(), modelListType);
                // A null or empty list starts no update thread, so no reload broadcast follows.
                if (modeList != null && modeList.size() > 0) {
                    DynamicManager.startUpdateThread(modeList);
                }
            } else if (FmApi.isLoginErrorCode(httpResponse.getCode())) {
                // Other failure codes are dropped. Only a login error refreshes the token and then
                // resubmits the items.
                FmApi.refreshToken(new DynamicRefreshCallback(this));
            }
        }
    }

}
