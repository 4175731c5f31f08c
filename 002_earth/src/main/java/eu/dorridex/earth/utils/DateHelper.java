package eu.dorridex.earth.utils;

import eu.dorridex.earth.logging.ExtendedLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Helper function for date operations
 */
public class DateHelper
{
  private static final Logger LOGGER =
                 ExtendedLog.getLogger(DateHelper.class);
  public static final String DATE_FORMAT = "dd-MM-yyyy";
  
  private DateHelper()
  {
  }
  
  /**
   * Returns the difference in days between the 2 dates
   * @param date1 is the date to be compared
   * @param date2 is the date to be compared against
   * @return A integer with the number of days between the 2 dates, if one or both of the dates is null it will return 0
   */
  public static int days(Date date1, Date date2)
  {
    int difference = 0;
    
    if (date1 != null && date2 != null)
    {
      // Wall-clock milliseconds (each date's zone offset added, so a summer time switch between
      // them does not count) to whole days, truncated toward zero: 172,800,000 / 1000 / 24 / 60 =
      // 120, then / 60 = 2. A gap of 47 hours gives 1. The result is negative when date1 is earlier.
      TimeZone zone = TimeZone.getDefault();
      difference = (int) ((date1.getTime() + zone.getOffset(date1.getTime()) - date2.getTime() - zone.getOffset(date2.getTime())) / 1000L / 24L / 60L) / 60;
    }
    
    return difference;
  }

  /**
   * Formats the date only as dd-mm-yyyy
   * @param date is the date
   * @return the string representation of the date
   */
  public static String formatDateOnlyAsString(Date date)
  {
    String result = "";
    if (date == null)
    {
      return result;
    }

    // A new formatter per call, because SimpleDateFormat keeps parsing state and is not safe to
    // share between threads.
    SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
    result = formatter.format(date);
    return result;
  }

  public static Date convertStringToDate(String date)
  {
    Date result = null;
    if (date != null)
    {
      SimpleDateFormat nlFormatter = new SimpleDateFormat(DATE_FORMAT);
      try
      {
        // Lenient parsing: "32-01-2020" rolls over to 1 February, and trailing text after a valid
        // date is ignored.
        result = nlFormatter.parse(date);
      }
      catch (ParseException ex)
      {
        // An unparsable string is only logged; the caller gets null, the same as for null input.
        LOGGER.error(ex);
      }
    }
    return result;
  }
}
