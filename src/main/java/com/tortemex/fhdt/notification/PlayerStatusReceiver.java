/*
 * Forwards player broadcasts to its PlayerNotification. A status change passes key_player_status
 * to updatePlayState. Audio info passes the Audio's big and small images, first title and second
 * title to updateContent as the image URLs, name and time text. Both branches read extras, so the
 * intent must carry them.
 */
package com.tortemex.fhdt.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fhdt.model.Audio;

class PlayerStatusReceiver extends BroadcastReceiver {
	final PlayerNotification owner;

	PlayerStatusReceiver(PlayerNotification notification) {
		owner = notification;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_player_status_changed".equals(intent.getAction())) {
			int state = intent.getExtras().getInt("key_player_status");
			this.owner.updatePlayState(state);
		} else if ("action_player_audio_info".equals(intent.getAction())) {
			Audio audio = intent.getExtras().getParcelable("key_audio");
			this.owner.updateContent(audio.getNotificationBigImage(), audio.getNotificationSmallImage(), audio.getFirstTitle(), audio.getSecondTitle());
		}
	}
}
