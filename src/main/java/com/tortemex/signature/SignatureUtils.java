package com.tortemex.signature;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.mitaofm.android.R;

/**
 * Signs the statistics URL. Scheme: sign = lower-case hex MD5 (FmApi.md5Hex) of the query text
 * (everything after the first '?', or the whole URL when it has none) followed by the appkey; the
 * URL is returned with "&sign=" + sign appended. A receiver checks it by cutting the query before
 * "&sign=", appending the appkey and hashing again.
 */
public class SignatureUtils {

	public static String sign(String url) {
		String query = url.substring(url.indexOf('?') + 1);
		return url + "&sign=" + FmApi.md5Hex(query + FMApplication.getInstance().getString(R.string.appkey));
	}
}
