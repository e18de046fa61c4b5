package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.Program;

/**
 * Callback that receives a loaded Program as its single argument.
 */
public interface ProgramCallback {
    void onProgramLoaded(final Program program);
}
