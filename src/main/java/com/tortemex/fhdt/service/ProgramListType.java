/*
 * Gson type token that keeps ArrayList<Program> at runtime, so ProgramListResponseListener can
 * parse the subscription list.
 */
package com.tortemex.fhdt.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.Program;

import java.util.ArrayList;

class ProgramListType extends TypeToken<ArrayList<Program>> {

    final ProgramListResponseListener listener;

    ProgramListType(ProgramListResponseListener listener) {
        this.listener = listener;
    }
}
