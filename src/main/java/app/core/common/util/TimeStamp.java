/*
 * Wraps epoch milliseconds and reads them back in the device's default time zone. getHour uses a
 * fresh Calendar and gives 0 to 23. format uses a new SimpleDateFormat with the US locale, so its
 * output does not change with the user's language.
 */
package app.core.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A moment in time, in the device's time zone.
 */
public class TimeStamp {

	private final long millis;

	public TimeStamp() {
		this(System.currentTimeMillis());
	}

	public TimeStamp(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}

	public int getHour() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
	}
}
