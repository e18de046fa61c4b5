package com.tortemex.fhdt.model;

/**
 * One home banner and its redirect target. redirectType is a numeric string: "1" plays
 * resourceInfo, "2" opens program redirectId, "3" plays tvDetails, "4" opens special redirectId,
 * "5" opens program list redirectId, "6" opens activityUrl.
 */
public class BannerData {
    private String img640_292;
    private String redirectType;
    private String redirectId;
    private String activityUrl;
    private String bannerTitle;
    private String categoryType;
    private DemandAudio resourceInfo;
    private BannerTv tvDetails;

    public String getImg640_292() {
        return img640_292;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public DemandAudio getResourceInfo() {
        return resourceInfo;
    }

    public BannerTv getTvDetails() {
        return tvDetails;
    }
}
