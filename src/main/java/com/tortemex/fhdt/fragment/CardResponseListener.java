/*
 * Handles the card-list response. On code 0 with a parsable list, the cards are merged into the
 * fragment and message 3 is posted, which makes the handler call syncLocalCards. A login error
 * code posts 7, which triggers a token refresh. Empty bodies, other codes and unparsable data post
 * 4, which updates the loading state and shows a network-error toast.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class CardResponseListener implements Response.Listener {
    final MainFragment fragment;

    CardResponseListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null && fmResponse.getCode() == 0) {
                Type cardListType = new CardResponseTypeToken(this).getType();
                ArrayList cards = GsonUtils.fromJsonList(fmResponse.getData().toString(), cardListType);
                if (cards != null) {
                    // The merge runs before message 3 is posted, so syncLocalCards always sees the
                    // merged cards.
                    this.fragment.mergeCards(cards);
                    this.fragment.handler.sendEmptyMessage(3);
                } else {
                    this.fragment.handler.sendEmptyMessage(4);
                }
            } else if (fmResponse != null && FmApi.isLoginErrorCode(fmResponse.getCode())) {
                this.fragment.handler.sendEmptyMessage(7);
            } else {
                this.fragment.handler.sendEmptyMessage(4);
            }
        } else {
            this.fragment.handler.sendEmptyMessage(4);
        }
    }
}
