/*
 * Toggles the subscription of one program in the hot ranking list and restyles the clicked text
 * view to match. The view's id serves as the index into the adapter's programs list, so each
 * button must carry its row position as its id. A subscribed program is unsubscribed and the
 * button then reads subscribe; otherwise the program is subscribed and the button reads cancel.
 */
package com.tortemex.fhdt.activity;

import android.view.View;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;

class HotRankingSubscribeListener implements View.OnClickListener {

	final ProgramListAdapter adapter;
	
	HotRankingSubscribeListener(ProgramListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		// The analytics event is sent on every click, before the subscription state is checked.
		UmengEvents.reportSubscribeAlbum("热播排行");
		if (SubscribeManager.isSubscribed(UserInfo.getUserId(), adapter.programs.get(view.getId()).getId())) {
			SubscribeManager.unsubscribe(adapter.programs.get(view.getId()).getId());
			((TextView)view).setText(adapter.context.getResources().getString(R.string.subscribe));
			((TextView)view).setTextColor(adapter.context.getResources().getColor(R.color.main_more_text_color));
		} else {
			SubscribeManager.subscribe(adapter.programs.get(view
					.getId()));
			((TextView)view).setText(adapter.context.getResources().getString(R.string.cancel));
			((TextView)view).setTextColor(adapter.context.getResources().getColor(R.color.bottom_text_color));
		}
	}
}
