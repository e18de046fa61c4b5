/*
 * Gson type token for List<ListenDynamicHttpRequestPara>, used when FmApi builds its update-list
 * request.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.httpModel.ListenDynamicHttpRequestPara;

import java.util.List;

final class ListenDynamicParaListType extends com.google.gson.reflect.TypeToken<List<ListenDynamicHttpRequestPara>> {
}
