package com.tortemex.fhdt.model.httpModel;

/**
 * One subscription change sent to changeSub: objType 1 program, statusSub 1 subscribe or 4
 * unsubscribe.
 */
public class SubscribeObject {
	private int objId;
	private int objType;
	private int statusSub;

	public int getObjId() {
		return objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public int getStatusSub() {
		return statusSub;
	}

	public void setStatusSub(int statusSub) {
		this.statusSub = statusSub;
	}
}
