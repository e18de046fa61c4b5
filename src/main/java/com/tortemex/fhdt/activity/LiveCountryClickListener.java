package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.mitaofm.android.R;

class LiveCountryClickListener implements View.OnClickListener {

	final LiveActivity activity;
	
	LiveCountryClickListener(LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Logs broadcast_country first, then opens the live list for CATEGORY_4 with the guojiatai
		// title. recordV goes in a bundle under key_recordv.
		UmengEvents.onEvent("broadcast_country");
		Intent intent = new Intent(activity,LiveListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_recordv", activity.recordV);
		intent.putExtras(bundle);
		intent.putExtra("title", activity.getResources().getString(R.string.guojiatai));
		intent.putExtra("id", AppConstants.CATEGORY_4);
		activity.startActivity(intent);
	}
}
