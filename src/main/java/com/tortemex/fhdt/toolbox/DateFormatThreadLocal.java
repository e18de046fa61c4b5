package com.tortemex.fhdt.toolbox;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Gives each thread its own day-level date format.
 */
class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	}
}
