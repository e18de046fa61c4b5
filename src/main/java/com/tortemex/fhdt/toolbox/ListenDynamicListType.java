/*
 * Gson type token for List<ListenDynamicHttpRequest>, used when FmApi serializes update-check
 * entries.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.httpModel.ListenDynamicHttpRequest;

import java.util.List;

final class ListenDynamicListType extends com.google.gson.reflect.TypeToken<List<ListenDynamicHttpRequest>> {
}
