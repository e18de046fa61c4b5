package com.tortemex.fhdt.model.httpModel;

/**
 * One favourite change sent to changeCollect: objType 1 on-demand or 2 live, statusCol 1 added or
 * 2 removed.
 */
public class FavoriteObject {
	private int objId;
	private int objType;
	private int statusCol;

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

	public int getStatusCol() {
		return statusCol;
	}

	public void setStatusCol(int statusCol) {
		this.statusCol = statusCol;
	}
}
