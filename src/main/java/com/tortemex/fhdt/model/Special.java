/*
 * Plain holder for a special's title, description, logo and image Strings, together with its list
 * of DemandAudio entries and a resource count.
 */
package com.tortemex.fhdt.model;

import java.util.List;

public class Special {

    private String androidLogo;
    /**
     * The setter keeps the caller's list reference without copying it, so later changes made
     * through that reference show here too.
     */
    private List<DemandAudio> resourceList;
    private String specialDesc;
    private String img640_640;
    private String specialTitle;
    /**
     * resourceNum is a String kept apart from resourceList; it is not computed from the list's
     * size and can differ from it.
     */
    private String resourceNum;

    public String getAndroidLogo() {
        return androidLogo;
    }

    public void setAndroidLogo(String androidLogo) {
        this.androidLogo = androidLogo;
    }

    public List<DemandAudio> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<DemandAudio> resourceList) {
        this.resourceList = resourceList;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }
}
