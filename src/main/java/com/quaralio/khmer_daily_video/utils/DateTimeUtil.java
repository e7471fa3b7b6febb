/*
 * Static helpers that convert between Date, Joda DateTime, formatted strings and epoch
 * milliseconds, using SimpleDateFormat with caller-supplied patterns and Joda-Time for age, ISO
 * parsing and zone shifting. Each method builds its own formatter per call, so the only shared
 * state is the public static pattern strings at the end. Parse failures are handled differently
 * per method: an empty string, null or -1 is returned, or the exception is left to propagate.
 */
package com.quaralio.khmer_daily_video.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeUtil {

	/**
	 * Adds the default time zone's offset at that instant to the raw millis, so in a UTC+7 zone
	 * 25,200,000 ms are added and a UTC wall time reads as local time.
	 */
	public static Date getDateFromZoneZero(Date date){
		GregorianCalendar mDate = new GregorianCalendar();
		mDate.setTime(date);
		// Current time zone
        int offset = new GregorianCalendar().getTimeZone().getOffset(mDate.getTimeInMillis());
        return new DateTime(mDate.getTimeInMillis() + offset).toDate();
	}
	
	/**
	 * Same shift as the Date overload, but the result stays a DateTime.
	 */
	public static DateTime getDateFromZoneZero(DateTime date){
		GregorianCalendar mDate = new GregorianCalendar();
		mDate.setTime(date.toDate());
		// Current time zone
        int offset = new GregorianCalendar().getTimeZone().getOffset(mDate.getTimeInMillis());
        return new DateTime(mDate.getTimeInMillis() + offset);
	}

	public static Integer getAge(Date dob){
		DateTime m1 = new DateTime();
		DateTime m2 = new DateTime(dob);
		// Comparing LocalDates counts only completed years, so a birthday that falls tomorrow
		// still yields one year less.
		int age = Years.yearsBetween(m2.toLocalDate(), m1.toLocalDate()).getYears();
		return age;
	}

    public static String getTimeNow(){
        // SS pads milliseconds to at least two digits, so the result is 16 or 17 characters long.
        SimpleDateFormat simpl=new SimpleDateFormat(DATE_FORMAT_yyyyMMddHHmmssSS);
        return simpl.format(new Date());
    }
    public static String getTimeNow(String format){
        SimpleDateFormat simpl=new SimpleDateFormat(format);
        return simpl.format(new Date());
    }
    /**
     *
     * @param fromType (ex:yyyy-MM-dd HH:mm)
     * @param toType (ex:E dd MM yyyy HH:mm => Fri 28 08 2013 6:36)
     * @param date
     */
    @SuppressLint("SimpleDateFormat")
    public  static String FormatDate(String fromType, String toType, String date){
        SimpleDateFormat formatterOld = new SimpleDateFormat(fromType);
        SimpleDateFormat formatterNew = new SimpleDateFormat(toType);

        // The string is parsed with fromType and rewritten with toType; on a parse failure the
        // stack trace is printed and an empty string is returned.
        try {
            return formatterNew.format(formatterOld.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getStringFromDate(Date mDate, String mDateFormat) {
        // A null date gives an empty string instead of reaching the formatter.
        if (mDate != null) {
            return new SimpleDateFormat(mDateFormat).format(mDate);
        }
        return "";
    }

    public static String  getDateToString(Date mDate, String mDateFormat) {
        return new SimpleDateFormat(mDateFormat).format(mDate);
    }

    public static Date getStringToDate(String mDateFormat, String mDateString) {
        try {
            return new SimpleDateFormat(mDateFormat).parse(mDateString);
        } catch (ParseException e) {
            // A string that does not match the pattern yields null, so callers must check the
            // result.
            return null;
        }
    }

	/**
	 * get timestam
	 * @param dateString
	 * @param dateFormat
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getTimeStam(String dateString, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Date date = null;
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			// -1 marks a parse failure to the caller.
			return -1;
		}
		return date.getTime();
	}
    /**
     * get timestam from this value "2013-10-11T02:22:35.092Z"
     * @param dateString
     * @return
     */
    public static long getTimeStamISO(String dateString){
        // Joda's ISO dateTime parser expects a full date-time with fraction and offset, as in the
        // example above; a parse failure is not caught here.
        DateTimeFormatter df = ISODateTimeFormat.dateTime();
        DateTime date=df.parseDateTime(dateString);
        return date.getMillis();
    }
	/**
	 * Usage : getTimeStam("2015-04-02T21:58:33.723Z", "yyyy-MM-dd'T'HH:mm:ss.SSSX")
	 */
	public static String DATE_FORMAT_YYYYMMDD_T_HHMMSS_SZ = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
	
	/**
	 * Usage : getTimeStam("1922-07-24", "yyyy-MM-dd")
	 */
	public static String DATE_FORMAT_yyyyMMdd = "yyyy-MM-dd";
    public static String DATE_FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_FORMAT_yyyyMMddHHmmssSS = "yyyyMMddHHmmssSS";
	public static String DATE_FORMAT_EEddMMyyyyHHmm = "EE dd MM yyyy HH:mm";

	/**
	 * The pattern stops at minutes and has no seconds field.
	 */
	public static String DATE_FORMAT_ddMMyyyyHHmmss="dd/MM/yyyy HH:mm";
	public static String DATE_FORMAT_ddMMyyyy="dd/MM/yyyy";
	/**
	 * F is SimpleDateFormat's day-of-week-in-month number.
	 */
	public static String DATE_FORMAT_FddMMyyyy="F/dd/MM/yyyy";
	public static String DATE_FORMAT_ddMMMyyyyHHmmss="dd/MMM/yyyy HH:mm:ss";

	public static String DATE_FORMAT_MMddyyyy="MM/dd/yyyy";
	/**
	 * MMM gives the locale's short month name followed by the year.
	 */
	public static String DATE_FORMAT_mmmmYYY="MMM yyyy";
}
