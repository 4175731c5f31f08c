package eu.dorridex.earth.utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * the DayTime is a class to save the time part which has no fixed date for it.
 * The default format is HHsepMM. If you want something else you will have 
 * change the format.
 * 
 * WARNING:
 * <ul><li>
 * This class is not synchronized so if multiple threads are accessing the same 
 * part of an instance of a object of this class you will have to take care your 
 * self (by locking around this object usages).
 * </li></ul>
 * 
 */
public class DayTime implements Serializable, Comparable<DayTime>
{

  /**
   * Default sep
   */
  public static final String DEF_SEP = ":";
  
  /**
   * Starts at the current instant; only hour and minute are set later, so seconds and milliseconds
   * keep the creation time. equals ignores them.
   */
  private Calendar time = new GregorianCalendar();
  /**
   * Always built with DEF_SEP; setTime(String) converts the custom separator to it before parsing.
   */
  private SimpleDateFormat format = new SimpleDateFormat("HH" + DEF_SEP + "mm");
  private String sep = DEF_SEP;

  /**
   * Start a new DayTime object at 13:00:00
   */
  public DayTime()
  {
    // Delegates so the default is 13:00, whatever the current time is.
    this(13, 0);
  }

  /**
   * starts a new DayTime object at the given newHour and newMinute
   * 
   * @param newHour is the new hour
   * @param newMinute is the new newMinute.
   */
  public DayTime(int newHour, int newMinute)
  {
    this.setHour(newHour);
    this.setMinute(newMinute);
  }

  /**
   * Sets the internal time using a date object.
   *
   * @param theNewDate the newDate you want
   */
  public void setTime(Date theNewDate)
  {
    time.setTime(theNewDate);
  }

  /**
   * Sets the internal time given the string.
   *
   * @param theNewDate the newDate you like to use.
   * @throws ParseException when the theNewDate is of a wrong format
   */
  public void setTime(String theNewDate) throws ParseException
  {
    // Turns the configured separator back into DEF_SEP, because the parse format is fixed as
    // "HH:mm". Parsing replaces the whole calendar value, date included.
    theNewDate = theNewDate.replace(sep, DEF_SEP);
    time.setTime(format.parse(theNewDate));
  }

  /**
   * Sets the internal hour as string. The String needs to be parsable by 
   * Integer, else it will throw an exception.
   *
   * @param newHour is the new hour.
   */
  public void setHour(String newHour)
  {
    if (newHour != null)
    {
      setHour(Integer.parseInt(newHour));
    }
  }

  /**
   * Set the correct hour.
   *
   * @param newHour the new hour
   */
  public void setHour(int newHour)
  {
    // Calendar is lenient by default, so out-of-range values roll over: setHour(25) reads back as
    // hour 1.
    time.set(Calendar.HOUR_OF_DAY, newHour);
  }

  /**
   * Sets the minutes part from string. The String needs to be parsable by 
   * Integer, else it will throw an exception.
   *
   * @param newMinute the new minute
   */
  public void setMinute(String newMinute)
  {
    if (newMinute != null)
    {
      setMinute(Integer.parseInt(newMinute));
    }
  }

  /**
   * Get the minute part of the time and demands it to be of 2 digits, so 09 or 
   * 59, so not 9 and 590.
   *
   * @return the minutes of the time formated in 2 digits.
   */
  public String getMinuteString()
  {
    StringBuffer result = new StringBuffer();
    int value = time.get(Calendar.MINUTE);
    // Hours and minutes are at most two digits here, so one leading zero is enough.
    if (value < 10)
    {
      result.append("0");
    }
    result.append(value);

    return result.toString();
  }

  /**
   * Get the hour part of the time.
   *
   * @return the hour part of this time.
   */
  public int getHour()
  {
    return time.get(Calendar.HOUR_OF_DAY);
  }

  /**
   * Get the Hour part of the time and demands it to be of 2 digits, so 09 or 
   * 23, so not 9 and 233.
   *
   * @return the hours of the time formated in 2 digits.
   */
  public String getHourString()
  {
    StringBuffer result = new StringBuffer();
    int value = time.get(Calendar.HOUR_OF_DAY);
    if (value < 10)
    {
      result.append("0");
    }
    result.append(value);

    return result.toString();
  }

  /**
   * Get the minute part of the time.
   *
   * @return the minute part of this time.
   */
  public int getMinute()
  {
    return time.get(Calendar.MINUTE);
  }

  /**
   * Sets the minute attribute of the DayTime object
   *
   * @param newMinute The new minute value
   */
  public void setMinute(int newMinute)
  {
    time.set(Calendar.MINUTE,
             newMinute);
  }

  /**
   * Compares the 2 daytimes on there toString().
   *
   * @param o the object to compare
   * @return 0 if equal, a negative value if o is smaller, a positive value if o is bigger
   */
  @Override
  public int compareTo(DayTime o)
  {
    // Compares the text form, which follows clock order only because both fields are zero padded.
    // The arguments are swapped, so sorting puts later times first. Instances with different
    // separators compare on the separator when the hours match.
    return o.toString().compareTo(toString());
  }

  /**
   * compares 2 days times by time.
   *
   * @param other the DayTime to compare.
   * @return true if the other dayTime is earlier than this dayTime
   */
  public boolean before(DayTime other)
  {
    // Strict comparison: equal times give false from both before and after.
    if (other.getHour() < this.getHour())
    {
      return true;
    }
    else
    {
      if (other.getHour() == this.getHour())
      {
        if (other.getMinute() < this.getMinute())
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * compares 2 days times by time. So 12:34 is after 13:00.
   *
   * @param other the DayTime to compare.
   * @return true if the other dayTime is later than this dayTime
   */
  public boolean after(DayTime other)
  {
    if (other.getHour() > this.getHour())
    {
      return true;
    }
    else
    {
      if (other.getHour() == this.getHour())
      {
        if (other.getMinute() > this.getMinute())
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Compares this object with the other object, only tests hour and minute on equality.
   *
   * @param obj is the object to compare.
   * @return true only if the other DayTime object was of the same hour and minute.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof DayTime)
    {
      DayTime other = (DayTime) obj;
      // Only hour and minute count; the separator and the seconds are ignored.
      return other.getHour() == this.getHour() &&
          other.getMinute() == this.getMinute();
    }
    return false;
  }

  /**
   * Equal hour and minute give equal hashes, as equals asks.
   */
  @Override
  public int hashCode()
  {
    return this.getHour() * 60 + this.getMinute();
  }

  /**
   * the simple String representation of the DayTime.
   *
   * @return the simple String representation of the DayTime.
   */
  @Override
  public String toString()
  {
    return this.getHourString() + sep + this.getMinuteString();
  }

  /**
   * @return the sep
   */
  public String getSep()
  {
    return sep;
  }

  /**
   * @param sep the sep to set
   */
  public void setSep(String sep)
  {
    this.sep = sep;
  }
}
