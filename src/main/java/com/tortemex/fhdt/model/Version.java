/*
 * Holds three String fields, forceVersion, downloadurl and isCurrent, through plain accessors.
 * isCurrent is text rather than a boolean, so callers have to compare its string value.
 */
package com.tortemex.fhdt.model;

public class Version {

    private String forceVersion;
    private String downloadurl;
    private String isCurrent;

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getForceVersion() {
        return forceVersion;
    }

    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

}
