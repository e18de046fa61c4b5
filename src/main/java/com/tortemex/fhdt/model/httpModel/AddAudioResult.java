/*
 * Holds a resource id and crTime as plain fields; equality compares only the resource id.
 */
package com.tortemex.fhdt.model.httpModel;

import com.tortemex.fhdt.model.DemandAudio;

public class AddAudioResult {
	private int crTime;
	private int resourceid;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		} else if (obj instanceof DemandAudio) {
			DemandAudio mAudio = (DemandAudio) obj;
			return resourceid == mAudio.getId();
		} else if (obj instanceof AddAudioResult) {
			AddAudioResult addAudioResult = (AddAudioResult) obj;
			return resourceid == addAudioResult.resourceid;
		} else {
			return false;
		}
	}

	public int getCrTime() {
		return crTime;
	}

	public void setCrTime(int crTime) {
		this.crTime = crTime;
	}

	public int getResourceid() {
		return resourceid;
	}

	public void setResourceid(int resourceid) {
		this.resourceid = resourceid;
	}
}
