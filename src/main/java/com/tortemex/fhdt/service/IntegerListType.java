/*
 * Gson type token that keeps ArrayList<Integer> at runtime for parsing integer lists.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListType extends TypeToken<ArrayList<Integer>> {

    final UpdateDatabaseIntentService service;

    IntegerListType(UpdateDatabaseIntentService service) {
        this.service = service;
    }
}
