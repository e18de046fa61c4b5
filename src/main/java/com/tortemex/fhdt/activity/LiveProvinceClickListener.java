package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;

class LiveProvinceClickListener implements View.OnClickListener {

	final LiveActivity activity;
	
	LiveProvinceClickListener(LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Opens the city list rather than a category list. Only recordV is passed; there are no
		// title or id extras.
		UmengEvents.onEvent("broadcast_province");
		Intent intent = new Intent(activity,LiveListCityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_recordv", activity.recordV);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
