/*
 * Formats millisecond timestamps as date strings or as relative phrases such as minutes or hours
 * ago, and parses or reformats date strings. The fixed patterns are shared static formatters using
 * the default locale. The relative helpers compare against the current clock and against local
 * midnight from getTodayTime.
 */
package com.valvavio.itaoke.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

	private static final SimpleDateFormat format1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat format2 = new SimpleDateFormat(
			"HH:mm:ss");
	private static final SimpleDateFormat format3 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat format4 = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static final SimpleDateFormat format5 = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * 返回几分钟前,几小时前的时间
	 * 
	 * @return
	 */
	public static String getChinaTime(long time) {

		String s;
		// t is the age in milliseconds. A time in the future makes t negative, so it falls into
		// the first branch.
		long t = System.currentTimeMillis() - time;
		if (t < 60 * 1000) {// 如果小于一分钟
			s = "刚刚";
		} else if (t < 60 * 60 * 1000) { // 如果小于一小时
			s = t / 60 / 1000 + "分钟之前";
		} else {
			long todayTime = getTodayTime();
			if (time > todayTime) { // 今天
				// Hours are truncated, so a time 90 minutes old gives 1.
				s = t / 60 / 60 / 1000 + "小时之前";
			} else if (time > todayTime - 24 * 60 * 60 * 1000) { // 昨天
				s = "昨天 " + format2.format(new Date(time));
			} else {
				s=format1.format(new Date(time));
			}
		}
		return s;
	}
	
	/**
	 * Follows the same rules as getChinaTime. Only times older than yesterday differ: they are
	 * shown as month-day hour:minute without the year.
	 */
	public static String getChinaTime2(long time) {

		String s;
		long t = System.currentTimeMillis() - time;
		if (t < 60 * 1000) {// 如果小于一分钟
			s = "刚刚";
		} else if (t < 60 * 60 * 1000) { // 如果小于一小时
			s = t / 60 / 1000 + "分钟之前";
		} else {
			long todayTime = getTodayTime();
			if (time > todayTime) { // 今天
				s = t / 60 / 60 / 1000 + "小时之前";
			} else if (time > todayTime - 24 * 60 * 60 * 1000) { // 昨天
				s = "昨天 " + format2.format(new Date(time));
			} else {
				s=format5.format(new Date(time));
			}
		}
		return s;
	}
	
	public static String getChinaTime3(long time)
	{
		return format3.format(new Date(time));
	}


	public static String getDateFormate(long time) {
		return format1.format(new Date(time));
	}

	public static String getDayFormate(long time) {
		return format4.format(new Date(time));
	}

	public static String getHourFormate(long time) {
		return format3.format(new Date(time));
	}

	/**
	 * 将传入的时间转成毫秒显示
	 *
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static long parse(String time) throws ParseException {
		// Expects the yyyy-MM-dd HH:mm pattern; text that does not match throws ParseException.
		return format3.parse(time).getTime();

	}
	/*
	 * 获取今天时间
	 */
	public static long getTodayTime() {
		// Gives midnight at the start of today in the default time zone, in epoch milliseconds.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis(); //得到毫秒数
	}

	/**
	 * 将指定的日期字符串按照指定的格式转成目标格式日期字符串
	 * @param dateString 指定符合一定格式的日期字符串（long型的字符串除外）
	 * @param originalFormat 原目标的时间格式
	 * @param outputFromat 输出目标的时间格式
	 * @return
	 */
	public static String parseDateTime(String dateString, String originalFormat, String outputFromat){
		SimpleDateFormat format = new SimpleDateFormat(originalFormat, Locale.CHINA);
		String s;
		try {
			Date date = format.parse(dateString);
			SimpleDateFormat dateFormat = new SimpleDateFormat(outputFromat, new Locale("CN"));
			s = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Input that fails to parse yields an empty string after the error is printed.
			s = "";
		}

		return s;
	}

	/**
	 * 将指定的日期字符串按照指定的格式转成相对时间大致范围
	 * @param dateString 指定符合一定格式的日期字符串（long型的字符串除外）
	 * @param originalFormat 原目标的时间格式
	 * @return
	 */
	public static String getRelativeTimeSpan(String dateString, String originalFormat){
		SimpleDateFormat format = new SimpleDateFormat(originalFormat, Locale.CHINA);
		String s;
		try {
			Date date = format.parse(dateString);
			// The platform builds the phrase relative to the current time.
			s = DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
		} catch (ParseException e) {
			e.printStackTrace();
			s = "";
		}

		return s;
	}

}
