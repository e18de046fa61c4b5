package com.tortemex.fhdt.model.httpModel;

import com.google.gson.JsonElement;

/**
 * The envelope of every API answer: {"code":..,"msg":..,"data":..}. code 0 is success; data may be
 * an object, an array, a number or a string depending on the call.
 */
public class FMHttpResponse {
	private int code;
	private String msg;
	private JsonElement data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public JsonElement getData() {
		return data;
	}
}
