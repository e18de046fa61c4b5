package com.tortemex.fhdt.model.httpModel;

/**
 * One program of an isResourceUpdate request: serialises to {"pid":..}.
 */
public class ListenDynamicHttpRequest {
	private String pid;

	public void setPid(String pid) {
		this.pid = pid;
	}
}
