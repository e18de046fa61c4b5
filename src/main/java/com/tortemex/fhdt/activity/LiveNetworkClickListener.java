package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.mitaofm.android.R;

class LiveNetworkClickListener implements View.OnClickListener {

	final LiveActivity activity;
	
	LiveNetworkClickListener(LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Logs broadcast_network first, then opens the live list for CATEGORY_6 with the
		// wangluotai title. recordV goes in a bundle under key_recordv.
		UmengEvents.onEvent("broadcast_network");
		Intent intent = new Intent(activity,LiveListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_recordv", activity.recordV);
		intent.putExtras(bundle);
		intent.putExtra("title", activity.getResources().getString(R.string.wangluotai));
		intent.putExtra("id", AppConstants.CATEGORY_6);
		activity.startActivity(intent);
	}
}
