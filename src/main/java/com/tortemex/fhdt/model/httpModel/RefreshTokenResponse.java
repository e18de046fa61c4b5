package com.tortemex.fhdt.model.httpModel;

/**
 * Answer of refreshToken: code 0 and the new token in data.
 */
public class RefreshTokenResponse {
	private int code;
	private String data;

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
}
