package com.tortemex.fhdt.model;

import java.util.List;

/**
 * One page of a hot ranking: the programs and the total count.
 */
public class Hot {
    private int programListCount;
    private List<Program> programList;

    public List<Program> getProgramList() {
        return programList;
    }

    public int getProgramListCount() {
        return programListCount;
    }
}
