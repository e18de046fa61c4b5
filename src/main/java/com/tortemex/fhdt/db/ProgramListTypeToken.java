/*
 * Captures the generic type ArrayList<Program> so Gson can deserialize a JSON array into Program
 * objects.
 */
package com.tortemex.fhdt.db;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.Program;

import java.util.ArrayList;

class ProgramListTypeToken extends TypeToken<ArrayList<Program>> {

    final ProgramListListener listener;

    ProgramListTypeToken(ProgramListListener programListener) {
        listener = programListener;
    }
}
