package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.httpModel.StatData;

import java.util.List;

/**
 * Subclass whose generic superclass records List<StatData>, so the element type is still readable
 * at runtime.
 */
final class StatDataListType extends com.google.gson.reflect.TypeToken<List<StatData>> {
}
