package com.soltador.authenticate.datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts between Date and "yyyy-MM-dd HH:mm:ss" text on a 24-hour clock. The text carries no
 * zone, so the zone in force at call time decides the instant. One instance serves a DAO's
 * queries on several threads at once, so each call holds the instance.
 */
public final class DateFormatter {
	private final DateFormat formatter;

	public DateFormatter()
{
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
}

	public final synchronized String format(Date date) {
		// The default zone is read on every call, so a zone change after construction is picked
		// up.
		TimeZone tz = TimeZone.getDefault();
		formatter.setTimeZone(tz);
		String date_to_String = date == null ? null : this.formatter.format(date);
		return date_to_String;
	}

	/**
	 * Returns null both for null input and for text that does not match the pattern.
	 */
	public final synchronized Date parse(String dateToParse) {
		Date date;
		if (dateToParse != null) {
			try {
				TimeZone tz = TimeZone.getDefault();
				formatter.setTimeZone(tz);
				date = formatter.parse(dateToParse);
				return date;
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}

		}
		return null;
	}
}
