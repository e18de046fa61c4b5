/*
 * Subclassing Gson's TypeToken captures the generic type ArrayList<Program>, so getType() can
 * drive deserializing a program list.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.Program;

import java.util.ArrayList;

class ProgramFragmentTypeToken extends TypeToken<ArrayList<Program>> {

    final ProgramFragment fragment;

    ProgramFragmentTypeToken(ProgramFragment fragment) {
        this.fragment = fragment;
    }
}
