/*
 * Holds two lists, of CardResource and of CardProgram, each with its own int count, all set and
 * read through plain accessors.
 */
package com.tortemex.fhdt.model;

import java.util.List;

public class Publish {

    /**
     * Set apart from listResource, and likewise listProgramCount from listProgram; a setter for
     * either list leaves its count unchanged, so a count can differ from the list's size().
     */
    private int listResourceCount;
    private int listProgramCount;
    private List<CardResource> listResource;
    private List<CardProgram> listProgram;

    public int getListResourceCount() {
        return listResourceCount;
    }

    public void setListResourceCount(int listResourceCount) {
        this.listResourceCount = listResourceCount;
    }

    public int getListProgramCount() {
        return listProgramCount;
    }

    public void setListProgramCount(int listProgramCount) {
        this.listProgramCount = listProgramCount;
    }

    public List<CardResource> getListResource() {
        return listResource;
    }

    public void setListResource(List<CardResource> listResource) {
        this.listResource = listResource;
    }

    public List<CardProgram> getListProgram() {
        return listProgram;
    }

    public void setListProgram(List<CardProgram> listProgram) {
        this.listProgram = listProgram;
    }
}
