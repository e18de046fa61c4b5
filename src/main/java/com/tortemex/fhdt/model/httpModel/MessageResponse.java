package com.tortemex.fhdt.model.httpModel;

import com.tortemex.fhdt.model.MyMessage;

import java.util.List;

/**
 * One page of messages; count is the total as a decimal string.
 */
public class MessageResponse {
	public String count;
	public List<MyMessage> list;
}
