/*
 * Fetches the message list through FmApi on the worker thread, passing the time from TimeFormatter
 * as a string and "1". MessageCountListener receives the result, and no error listener is given.
 */
package com.tortemex.fhdt.service;

import android.app.IntentService;
import android.content.Intent;

import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.TimeFormatter;

/**
 * 获取我的消息
 */
public class GetMyMessageService extends IntentService {

	public GetMyMessageService() {
		super("GetMyMessageService");
	}

	public GetMyMessageService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String lastTime = String.valueOf(TimeFormatter.getStoredTime());
		FmApi.getMsgList(new MessageCountListener(this), null,
				"GetMyMessageService", lastTime, "1");
	}

}
