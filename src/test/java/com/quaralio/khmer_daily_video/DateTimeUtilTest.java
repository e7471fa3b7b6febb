/*
 * Checks two DateTimeUtil helpers: the ISO pattern parses a UTC timestamp with milliseconds to the
 * same epoch value java.time gives, and getAge adds a year only once the birthday is reached.
 */
package com.quaralio.khmer_daily_video;

import static org.junit.Assert.assertEquals;

import com.quaralio.khmer_daily_video.utils.DateTimeUtil;

import java.time.Instant;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

public class DateTimeUtilTest {

	@Test
	public void theIsoPatternReadsATimestampAsItsUsageSays() {
		assertEquals(Instant.parse("2015-04-02T21:58:33.723Z").toEpochMilli(),
				DateTimeUtil.getTimeStam("2015-04-02T21:58:33.723Z", DateTimeUtil.DATE_FORMAT_YYYYMMDD_T_HHMMSS_SZ));
	}

	@Test
	public void anAgeGrowsOnTheBirthdayNotOnNewYear() {
		DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 6, 15, 12, 0).getMillis());
		try {
			assertEquals(Integer.valueOf(35), DateTimeUtil.getAge(new DateTime(1990, 12, 1, 0, 0).toDate()));
			assertEquals(Integer.valueOf(36), DateTimeUtil.getAge(new DateTime(1990, 6, 15, 0, 0).toDate()));
		} finally {
			// Puts back the real Joda clock so later code sees the current time.
			DateTimeUtils.setCurrentMillisSystem();
		}
	}
}
