/*
 * Turns media-button broadcasts, such as headset or remote-control keys, into player commands: it
 * reads the KeyEvent carried in the intent and maps its key code to one of four PlayerCommands
 * calls.
 */
package com.tortemex.fhdt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.tortemex.fhdt.toolbox.PlayerCommands;

public class MediaButtonReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (event == null) {
				return;
			}

			int keycode = event.getKeyCode();
			int action2 = event.getAction();
			// Only the key-down half of a press is handled, so one press gives one command and the
			// matching key-up is ignored.
			if (action2 == KeyEvent.ACTION_DOWN) {
				switch (keycode) {
				// Headset hook, play/pause, play and pause all share one command; any key not
				// listed falls to default and does nothing.
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_MEDIA_PLAY:
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
					PlayerCommands.sendCommand103();
					break;
				case KeyEvent.KEYCODE_MEDIA_STOP:
					PlayerCommands.sendCommand104();
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					PlayerCommands.sendCommand105();
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					PlayerCommands.sendCommand106();
					break;
				default:
					break;
				}
			}
		}
	}
}
