/*
 * Decides how the web screen follows links: URLs beginning with "http:" load in the same WebView,
 * and about:blank or any other scheme goes to an ACTION_VIEW intent.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class UrlOverrideClient extends WebViewClient{
	final WebViewActivity activity;
	
	UrlOverrideClient(WebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // "https:" does not match the prefix, so https pages are also handed to another activity.
	    if ("about:blank".equals(url) || !url.startsWith("http:")) {
	        Uri uri;
	        try{
	            uri = Uri.parse(url);
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            activity.startActivity(intent);
	        }catch (Exception e){
	        	// A failure to parse the URL or start the intent shows a load error toast instead.
	        	ToastUtils.showToast(FMApplication.getInstance(), R.string.load_url_error);
	        }
	    } else {
	        view.loadUrl(url);
	    }
	    return true;
	}

}
