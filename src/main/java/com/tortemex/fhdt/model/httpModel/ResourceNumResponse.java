/*
 * Keeps a count and a pid as strings and offers int views of them.
 */
package com.tortemex.fhdt.model.httpModel;

import android.text.TextUtils;

public class ResourceNumResponse {
	private String resourceCount;
	private String pid;

	public String getResourceCount() {
		return resourceCount;
	}

	public void setResourceCount(String resourceCount) {
		this.resourceCount = resourceCount;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Parses resourceCount and returns 0 when it is null, empty or not a valid int. "12" gives 12,
	 * while "abc" and "3000000000" give 0, so 0 cannot tell a missing count from a zero one.
	 */
	public int getRealCount() {
		if (!TextUtils.isEmpty(resourceCount)) {
			try {
				return Integer.valueOf(resourceCount);
			} catch (NumberFormatException e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Uses the same parsing and fallback to 0 as getRealCount, applied to pid.
	 */
	public int getRealProgramid() {
		if (!TextUtils.isEmpty(pid)) {
			try {
				return Integer.valueOf(pid);
			} catch (NumberFormatException e) {
				return 0;
			}
		} else {
			return 0;
		}
	}
}
