/*
 * Groups a program id, an operate time and a list of DemandAudio items as plain fields with no
 * checks.
 */
package com.tortemex.fhdt.model.httpModel;

import com.tortemex.fhdt.model.DemandAudio;

import java.util.ArrayList;

public class DynamicResponseModel {
    private int programId;
    private long operateTime;
    private ArrayList<DemandAudio> resourceList;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this model; it is null
     * until set.
     */
    public ArrayList<DemandAudio> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<DemandAudio> resourceList) {
        this.resourceList = resourceList;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }
}
