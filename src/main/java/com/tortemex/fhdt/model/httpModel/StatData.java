/*
 * Carries four int statistic fields, each 0 until set, with getters and setters and no checks.
 */
package com.tortemex.fhdt.model.httpModel;

public class StatData {
	private int statType;
	private int statNum;
	private int stateCat;
	private int objId;

	public int getStatType() {
		return statType;
	}

	public void setStatType(int statType) {
		this.statType = statType;
	}

	public int getStatNum() {
		return statNum;
	}

	public void setStatNum(int statNum) {
		this.statNum = statNum;
	}

	/**
	 * The field and its accessors are named stateCat, unlike statType and statNum.
	 */
	public int getStateCat() {
		return stateCat;
	}

	public void setStateCat(int stateCat) {
		this.stateCat = stateCat;
	}

	public int getObjId() {
		return objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}
}
