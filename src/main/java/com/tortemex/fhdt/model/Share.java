/*
 * Builds one share-session string from a ptype code, a vid and a share value, with the current
 * date-time from TimeFormatter at the front.
 */
package com.tortemex.fhdt.model;

import com.tortemex.fhdt.toolbox.TimeFormatter;

public class Share {

    public static final String SHARE_QQ = "qqf";
    public static final String SHARE_TENCENT_WEIBO = "qqwb";
    public static final String SHARE_QZONE = "qqzone";
    public static final String SHARE_WEIBO = "sinawb";
    public static final String SHARE_WECHAT = "wxf";
    public static final String SHARE_WECHAT_MOMENTS = "wxc";

    private final String ptype;
    private final String vid;
    private final String share;

    public Share(String ptype, String vid, String share) {
        this.ptype = ptype;
        this.vid = vid;
        this.share = share;
    }

    /**
     * 组装session内容
     */
    public String buildSessionUrl() {
        // The layout is the timestamp, the "#ts#" marker, then key=value pairs joined by "$"; for
        // example, ptype "wxf", vid "12" and share "1" give "<time>#ts#ptype=wxf$vid=12$share=1".
        // A null field appears as the text "null".
        StringBuilder sb = new StringBuilder();
        String timestamp = TimeFormatter.getCurrentDateTime();
        sb.append(timestamp);
        sb.append("#ts#");
        sb.append("ptype=");
        sb.append(ptype);
        sb.append("$vid=");
        sb.append(vid);
        sb.append("$share=");
        sb.append(share);

        return sb.toString();
    }
}
