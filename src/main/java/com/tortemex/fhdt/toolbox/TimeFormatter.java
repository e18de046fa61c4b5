/*
 * Date and duration helpers for display: Chinese day labels (today, yesterday, weekday, earlier),
 * relative ages in minutes, hours or days, mm:ss durations and calendar comparisons. Times come in
 * as epoch seconds and are multiplied by 1000 for Calendar, which uses the default time zone.
 * formatDayLabel builds on isSameDay and isSameWeek, and formatRelativeTime uses a per-thread
 * SimpleDateFormat both to compare dates and to print them.
 */
package com.tortemex.fhdt.toolbox;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间相关工具类
 */
public class TimeFormatter {

	/**
	 * 格式化时间label（今天，昨天，星期几，更早）
	 */
	public static String formatDayLabel(long time) {
		// The argument is in seconds; it becomes milliseconds here and is divided back before
		// being passed to isSameDay and isSameWeek.
		time *= 1000;
		String timetext = "";
		final Calendar plannedCal = Calendar.getInstance();
		plannedCal.setTimeInMillis(time);
		final Calendar nowCal = Calendar.getInstance();

		if (isSameDay((time / 1000), (nowCal.getTimeInMillis() / 1000))) {
			timetext = "今天";
		} else {
			final int plannedYear = plannedCal.get(Calendar.YEAR);
			final int currentYear = nowCal.get(Calendar.YEAR);
			// Any other year is labelled 更早 without a week check, so even the day before today
			// gives 更早 when it falls in the previous year.
			if (plannedYear != currentYear) {
				timetext = "更早";
			} else {
				final int plannedDay = plannedCal.get(Calendar.DAY_OF_YEAR);
				final int currentDay = nowCal.get(Calendar.DAY_OF_YEAR);
				// dayDiff is today's day of year minus that of the time; 1 gives 昨天, and 2 or
				// more, or a negative value for a future day, goes on to the week check.
				final int dayDiff = currentDay - plannedDay;
				switch (dayDiff) {
				case 0:
					timetext = "今天";
					break;
				case 1:
					timetext = "昨天";
					break;
				default:
					// Within the same week the label is 星期 plus the weekday character, e.g. a
					// Wednesday becomes 星期三.
					boolean isSameWeek = isSameWeek(System.currentTimeMillis() / 1000, time / 1000);
					if (isSameWeek) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(time);
						timetext = "星期";
						switch (calendar.get(Calendar.DAY_OF_WEEK)) {
						case Calendar.MONDAY:
							timetext += "一";
							break;
						case Calendar.TUESDAY:
							timetext += "二";
							break;
						case Calendar.WEDNESDAY:
							timetext += "三";
							break;
						case Calendar.THURSDAY:
							timetext += "四";
							break;
						case Calendar.FRIDAY:
							timetext += "五";
							break;
						case Calendar.SATURDAY:
							timetext += "六";
							break;
						case Calendar.SUNDAY:
							timetext += "日";
							break;
						}
					} else {
						timetext = "更早";
					}

					break;
				}

			}

		}
		return timetext;
	}

	/**
	 * 是否为同一周。
	 */
	public static boolean isSameWeek(long time1, long time2) {
		// Weeks run Monday to Sunday on top of Calendar's WEEK_OF_YEAR: a Sunday is grouped with a
		// non-Sunday whose week number is one lower. E.g. a Sunday in week 10 and a Wednesday in
		// week 9 give true, while a Sunday and a Wednesday both in week 10 give false. Times in
		// different years always give false.
		boolean isSameWeek = false;
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(time1 * 1000);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(time2 * 1000);
		if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
			int week1 = calendar1.get(Calendar.WEEK_OF_YEAR);
			int dayofweek1 = calendar1.get(Calendar.DAY_OF_WEEK);
			int week2 = calendar2.get(Calendar.WEEK_OF_YEAR);
			int dayofweek2 = calendar2.get(Calendar.DAY_OF_WEEK);
			if (week1 == week2 && dayofweek1 == dayofweek2) {
				isSameWeek = true;
			} else if (dayofweek1 == Calendar.SUNDAY || dayofweek2 == Calendar.SUNDAY) {
				if (week1 != week2) {
					if (week1 - week2 == 1) {//时间一晚于时间二
						if (dayofweek1 == Calendar.SUNDAY && dayofweek2 != Calendar.SUNDAY) {
							isSameWeek = true;
						}
					} else if (week2 - week1 == 1) {// 时间一早于时间二
						if (dayofweek2 == Calendar.SUNDAY && dayofweek1 != Calendar.SUNDAY) {
							isSameWeek = true;
						}
					}
				}
			} else if (week1 == week2) {
				isSameWeek = true;
			}
		}
		return isSameWeek;
	}

	/**
	 * 是否为同一天。
	 */
	public static boolean isSameDay(long time1, long time2) {
		// Compares year, month and day of month in the default time zone; once a coarser field
		// differs, each finer flag is set to false without being compared.
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1 * 1000);
		final Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2 * 1000);
		final boolean sameYear = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
		final boolean sameMonth = sameYear ? c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) : false;
		final boolean sameDay = sameMonth ? c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH) : false;
		return sameYear && sameMonth && sameDay;
	}

	/**
	 * 格式化时长为：xx:xx
	 */
	public static String formatDurationMs(int milliSeconds) {
		// Integer division drops leftover milliseconds, and minutes are not capped at 60, e.g.
		// 3725000 ms is 3725 s and prints 62:05.
		int duration = milliSeconds / 1000;
		int minute = duration / 60;
		int second = duration % 60;
		return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
	}

	/**
	 * 格式化时长为：xx:xx
	 */
	public static String formatDuration(long milliSeconds) {
		long duration = milliSeconds / 1000;
		long minute = duration / 60;
		long second = duration % 60;
		return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
	}

	/**
	 * 格式化时长为：xx'xx''
	 */
	public static String formatDurationChinese(long milliSeconds) {
		// Same split as formatDuration, with ' after the minutes and '' after the seconds, e.g.
		// 62'05''.
		long duration = milliSeconds / 1000;
		long minute = duration / 60;
		long second = duration % 60;
		return String.format(Locale.getDefault(), "%02d'%02d''", minute, second);
	}

	/**
	 * 返回特定格式的字符串
	 * 
	 * @return 当前日期
	 */
	public static String getCurrentDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * 判断t1是否为t2的第二天（按秒计，以86400秒为一天）
	 */
	public static boolean isNextDay(long t1, long t2) {
		// Day numbers are whole 86400-second blocks since the epoch, so they follow UTC days: t1
		// 86400 and t2 86399 give true, although they are one second apart.
		long l1 = t1 / (86400);
		long l2 = t2 / (86400);
		return l1 - l2 == 1l;
	}

	/**
	 * 获取首次调用时保存的时间（秒）
	 * 
	 * @return 保存的时间
	 */
	public static long getStoredTime() {
		// 判断time_key是否有值
		if (!SharedPrefs.getInstance().hasKey("time_key")) {
			// 保存当前的系统时间
			SharedPrefs.getInstance().saveLong("time_key", System.currentTimeMillis() / 1000);
		}

		return SharedPrefs.getInstance().getLong("time_key");
	}

	/**
	 * 现在时间与传入时间的差值。
	 */
	public static String formatRelativeTime(long timeSeconds) {
		Date date = new Date(timeSeconds * 1000);
		Calendar calendar = Calendar.getInstance();

		// Same day is decided by comparing both times as formatted strings; within the day, under
		// an hour prints minutes with a floor of 1, so 30 seconds ago gives 1分钟前 and 150 minutes
		// ago gives 2小时前.
		if (isSameDayAsCalendar(timeSeconds, calendar)) {
			int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / (3600 * 1000));
			if (hours == 0) {
				return Math.max((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60), 1) + "分钟前";
			} else {
				return hours + "小时前";
			}
		} else {
			long oneDay = 1000 * 60 * 60 * 24;
			// Adding the zone offset before dividing by the milliseconds in a day turns both
			// instants into local day numbers.
			long todayStartTime = (calendar.getTimeInMillis() + TimeZone.getDefault().getOffset(calendar.getTimeInMillis())) / oneDay;
			long dateStartTime = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / oneDay;
			// lag counts local day numbers; a lag of 0 falls back to minutes or hours.
			int lag = (int) (todayStartTime - dateStartTime);
			if (lag == 0) {
				int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / (3600 * 1000));
				if (hours == 0) {
					return Math.max((calendar.getTimeInMillis() - date.getTime()) / (1000 * 60), 1) + "分钟前";
				} else {
					return hours + "小时前";
				}
			} else {
				// A future time gives a negative lag and falls through to the formatted date, as
				// does anything more than 10 days old.
				if (lag == 1) {
					return "昨天";
				} else if (lag >= 2 && lag <= 10) {
					return lag + "天前";
				} else {
					return DATE_FORMAT_CACHE.get().format(timeSeconds * 1000);
				}
			}
		}

	}

    private static boolean isSameDayAsCalendar(long timeSeconds, Calendar calendar) {
		String first = DATE_FORMAT_CACHE.get().format(calendar.getTime());
		String second = DATE_FORMAT_CACHE.get().format(timeSeconds * 1000);
		return first.equals(second);
	}

	/**
	 * ThreadLocal gives each thread its own SimpleDateFormat, because that class keeps mutable
	 * state while it formats.
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_CACHE = new DateFormatThreadLocal();
}
