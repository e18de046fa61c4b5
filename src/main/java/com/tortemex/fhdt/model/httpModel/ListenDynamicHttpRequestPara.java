package com.tortemex.fhdt.model.httpModel;

/**
 * One program of a getUpdateResourceList request: serialises to {"id":..}.
 */
public class ListenDynamicHttpRequestPara {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
