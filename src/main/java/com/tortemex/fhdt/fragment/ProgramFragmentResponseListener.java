/*
 * Processes a ProgramFragment search reply. On a success code it fills totalCount and the program
 * list from the data's programCount and program fields, then updates the search activity's page
 * and saved searches and refreshes result visibility. On a login error code it refreshes the
 * token, and ProgramFragmentRetryCallback repeats the same search with the kept requestParam and
 * loadType. Every other outcome only rolls back a "more" load, stepping page back and closing the
 * load-more state.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import org.json.JSONObject;

class ProgramFragmentResponseListener implements Response.Listener<String> {

    final ProgramFragment fragment;
    final String loadType;
    final String requestParam;

    ProgramFragmentResponseListener(ProgramFragment fragment, String loadType, String requestParam) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.requestParam = requestParam;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            final FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null) {
                final int returnCode = fmResponse.getCode();
                if (FmApi.isSuccessCode(returnCode)) {
                    // Any parse or UI exception is printed, and a "more" load is undone as on any
                    // other failure. updateResultVisibility below still runs either way.
                    try {
                        final JSONObject result = new JSONObject(fmResponse.getData().toString());
                        // A missing programCount or program field throws JSONException into the
                        // catch; if only program is missing, totalCount has already been replaced.
                        fragment.totalCount = result.getInt("programCount");
                        fragment.setPrograms(result.getJSONArray("program"), loadType);
                        // The search record is saved only after the programs were set, so a reply
                        // whose data fails to parse never records the search.
                        fragment.searchActivity.setPageVisibility(View.GONE, 0);
                        fragment.searchActivity.saveSearchRecord();
                        Log.e(ProgramFragment.TAG, "notifyDataSetChanged");
                        fragment.searchActivity.showSearchRecords();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if ("more".equals(loadType)) {
                            fragment.page--;
                            fragment.listView.onLoadMoreComplete();
                        }
                    }
                    fragment.updateResultVisibility(loadType);
                } else if (FmApi.isLoginErrorCode(returnCode)) {
                    // refresh the login, then repeat the request
                    FmApi.refreshToken(new ProgramFragmentRetryCallback(this));
                } else {
                    // Other failure codes show nothing; only a "more" load is undone, with page
                    // stepped back one to match the request that failed.
                    if ("more".equals(loadType)) {
                        fragment.page--;
                        fragment.listView.onLoadMoreComplete();
                    }
                }
            } else {
                // A reply FmApi cannot parse is treated like a failure code.
                if ("more".equals(loadType)) {
                    fragment.page--;
                    fragment.listView.onLoadMoreComplete();
                }
            }
        } else {
            // TextUtils.isEmpty also treats a null body as empty; a first or refresh load is left
            // untouched.
            if ("more".equals(loadType)) {
                fragment.page--;
                fragment.listView.onLoadMoreComplete();
            }
        }

    }
}
