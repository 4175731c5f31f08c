package eu.dorridex.earth.client.date;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Signed hour and minute pair, used both as a time of day and as a duration. After normalising,
 * both fields share the total's sign: -90 minutes is hour -1, minutes -30.
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class HourMinute implements Serializable,Comparable<HourMinute> {

	private static final long serialVersionUID = 2307823941961683376L;

	/**
	 * This function takes two times that represent certain hours on the same day. It determines the middle point.
	 * @param one
	 * @param second
	 * @return
	 */
	public static HourMinute determineHalf(HourMinute one, HourMinute second) {
		if(one==null || second==null) {
			return null;
		}
		HourMinute first = getMin(one,second);
		HourMinute last = getMax(one,second);
		// 09:00 and 10:30 give 09:45. The halved difference truncates, so 09:00 and 09:01 give
		// 09:00.
		return first.addMinutesAndCreate((last.getDurationInMinutes()-first.getDurationInMinutes())/2);
	}
	
	
	
	/**
	 * Factory method that converts a duration in minutes into hours and minutes.
	 * @param minutes
	 * @return
	 */
	public static HourMinute convert(int minutes) {
		// 135 gives 2:15. Negative input skips the loop and keeps all the minutes with hour 0.
		HourMinute result = new HourMinute();
		int hours = 0;
		while(minutes>=60) {
			minutes = minutes - 60;
			hours++;
		}
		result.setHour(hours);
		result.setMinutes(minutes);
		return result;
	}
	
	/**
	 * This function converts minutes in a double
	 * @param representsHours
	 * @return
	 */
	public static double convert(HourMinute representsHours) {
		if(representsHours==null) {
			return 0.0d;
		}
		return representsHours.getAsDouble();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + hour;
		result = prime * result + minutes;
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Compares fields, not totals, so 1:00 and 0:60 are unequal even though compareTo returns
		// 0.
		HourMinute other = (HourMinute) obj;
		if (hour != other.hour) {
			return false;
		}
		if (minutes != other.minutes) {
			return false;
		}
		return true;
	}

	/**
	 * This function converts minutes in a double
	 * @param representsHours
	 * @return
	 */
	public static double convert(HourMinute representsHours,int roundTo) {
		if(representsHours==null) {
			return 0.0d;
		}
		return representsHours.getAsDouble(roundTo);
	}
	
	
	/**
	 * This function creates a new hours minute for a given double.
	 * 
	 * @param representsHours
	 * @return
	 */
	public static HourMinute create(double representsHours) {
		HourMinute result = new HourMinute();
		double pos = representsHours;
		
		if(representsHours<0d) {
			pos = representsHours * -1d;
		}
		result.setHour((int)Math.floor(pos));
		// Scales the fractional hour to minutes and rounds: 2.75 gives 2:45.
		result.setMinutes((int)Math.round(((pos*100d)-(result.getHour()*100d))*60d/100d));
		// Minutes rounded up to 60 are carried: 2.999 gives 3:00.
		if(result.minutes==60) {
			result.hour++;
			result.minutes = 0;
		}
		// Both fields take the sign so the total stays negative: -1.25 gives -1:-15.
		if(representsHours<0.0d) {
			if(result.hour>0) {
				result.hour = result.hour*-1;
			}
			if(result.minutes >0) {
				result.minutes = result.minutes*-1;
			}
		}
		return result;
	}
	
	/**
	 * This function determines the duration on the same day between the start and end of the event.
	 * 
	 * @param event
	 * @return
	 */
	public static HourMinute determineDurationSameDay(HasStartAndEnd event) {
		if(event!=null) {
			return determineDurationSameDay(event.retrieveStart(),event.retrieveEnd());
		}
		return null;
	}
	
	/**
	 * This function determines the duration on the same day between two times.
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static HourMinute determineDurationSameDay(HourMinute start, HourMinute end) {
		// Same day only. End must be later than start, so 22:00 to 01:00 gives null.
		if(start==null || end==null) {
			return null;
		}
		int startAt = start.getHour()*60+start.getMinutes();
		int endAt = end.getHour()*60+end.getMinutes();
		if(startAt<endAt) {
			return convert(endAt-startAt);
		} 
		return null;
	}

	/**
	 * This function determines the duration between the start and end time of the event in minutes.
	 * 
	 * @param event
	 * @return
	 */
	public static HourMinute determineDuration(StartEndEvent event) {
		// event must not be null. A missing time, or an end not after the start, gives null.
		DateNoTimeZone startDateTime = event.getStartTime();
		DateNoTimeZone endDateTime = event.getEndTime();
		if(startDateTime==null || endDateTime==null) {
			return null;
		}
		long start = startDateTime.toTime();
		long end = endDateTime.toTime();
		if(start<end) {
			// milliseconds to minutes
			return convert((int)((end-start)/60000));
		}
		return null;
	}
	
	/**
	 * Return an array with all the quarter hours between the given times.
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static ArrayList<HourMinute> getHourminutes(HourMinute start,HourMinute end) {
		// Rounds start's own minutes down in place; both arguments must be non-null. For 09:10 to
		// 10:00 the list runs 09:00, 09:15 up to 10:00, then adds 10:15.
		ArrayList<HourMinute> result = new ArrayList<HourMinute>();
		start.setMinutes(roundDown(start.getMinutes()));
		HourMinute current = start;
		result.add(start);
		while (current.afterThis(end)) {
			current = current.addMinutesAndCreate(15);
			result.add(current);
		}
		result.add(end.addMinutesAndCreate(15));
		return result;
	}
	
	/**
	 * This function converts minutes in hours.
	 * @param minutes
	 * @return
	 */
	public static int getHours(int minutes) {
		// Truncates toward zero: -90 gives -1, so getMinutes(-90) gives -30.
		if(minutes==0) {
			return 0;
		} else if(minutes>0) {
			return (int)Math.abs(minutes/60d);
		} else {
			return -1*(int)Math.abs(minutes/60d);
		}
	}
	
	/**
	 * This function retrieves the minutes from a duration and substracts the minutes.
	 * @param minutes
	 * @return
	 */
	public static int getMinutes(int minutes) {
		return minutes-getHours(minutes)*60;
	}
	
	/**
	 * This function rounds the value to two decimals.
	 * 
	 * @param old
	 * @return
	 */
	public static double roundDouble(double old) {
		return Math.round(old*100)/100d;
	}
	
	
	/**
	 * Returns a rounded minute value
	 * @param minutes
	 * @return
	 */
	public static int roundDown(int minutes) {
		// Expects 0 to 59. Negatives give 0, and anything from 45 up gives 45.
		if(minutes<15) {
			return 0;
		} else if(minutes<30) {
			return 15;
		} else if(minutes<45) {
			return 30;
		} else {
			return 45;
		}
	}

	/**
	 * This function rounds the minutes down to a certain interval (15,20,30 minutes,...).
	 * 
	 * @param minutes The minutes to be rounded.
	 * @param rounding The rounding interval in minutes.
	 * @return
	 */
	public static int roundedDown(int minutes,int rounding) {
		double result = minutes;
		// Floors, so negatives move away from zero: (37,15) gives 30 and (-5,15) gives -15.
		return (int)(rounding*Math.floor(result/rounding));
	}
	
	/**
	 * This function rounds the minutes to a certain interval (15,20,30 minutes,...).
	 * 
	 * @param minutes The minutes to be rounded.
	 * @param rounding The rounding interval in minutes.
	 * @return
	 */
	public static int roundedTo(int minutes,int rounding) {
		double result = minutes;
		// Rounds half up and can reach 60. For example, (53,15) gives 60, which
		// getAsDouble(roundTo) turns into a full extra hour.
		return (int)(rounding*Math.round(result/rounding));
	}
	
	
	public static double toDouble(HourMinute value) {
		if(value==null) {
			return 0.0d;
		}
		return value.getAsDouble();
	}
	
	@XmlElement
	private int hour = 0;
	
	@XmlElement
	private int minutes = 0;
	
	public HourMinute() {
		
	}
	
	public HourMinute(HourMinute base) {
		hour = base.getHour();
		minutes = base.getMinutes();
	}

	public HourMinute(int newHour,int newMinute) {
		hour = newHour;
		minutes = newMinute;
	}
	
	/**
	 * Normalises so minutes stay between -59 and 59 with the total's sign: 135 gives 2:15 and -75
	 * gives -1:-15.
	 */
	public void setDurationInMinutes(int newTotalMinutes) {
		hour = 0;
		int left = newTotalMinutes;
		if (newTotalMinutes > 0) {
			while (left >= 60) {
				left = left - 60;
				hour++;
			}
		} else {
			while (left <= -60) {
				left = left + 60;
				hour--;
			}
		}
		minutes = left;
	}

	/**
	 * This function adds a number of minutes.
	 * @param newMinutes The number of minutes to add.
	 * 
	 */
	public void addMinutes(int newMinutes) {
		int totalMinutes = getDurationInMinutes() + newMinutes;
		setDurationInMinutes(totalMinutes);
	}

	public HourMinute addMinutesAndCreate(HourMinute other) {
		HourMinute result = new HourMinute();
		result.setDurationInMinutes(this.getDurationInMinutes());
		result.addMinutes(other.getDurationInMinutes());
		return result;
	}
	
	public HourMinute addMinutesAndCreate(int newMinutes) {
		HourMinute result = new HourMinute();
		result.setDurationInMinutes(this.getDurationInMinutes());
		result.addMinutes(newMinutes);
		return result;
	}
	  
	/**
	 * A null argument adds nothing.
	 */
	public void addTo(HourMinute toAdd) {
		if(toAdd!=null) {
			addMinutes(toAdd.getDurationInMinutes());
		}
	}
	
	/**
	 * Function adds the duration of an event to this HourMinute
	 * 
	 * @param theEvent
	 */
	public void addTo(StartEndEvent theEvent) {
		// Adds nothing when the event has a missing time or does not end after it starts.
		addTo(HourMinute.determineDuration(theEvent));
	}
	


	/**
	 * True when other is later, meaning this lies before other: 09:00.afterThis(10:00) is true.
	 */
	public boolean afterThis(HourMinute other) {
		if (other.getDurationInMinutes() > getDurationInMinutes()) {
			return true;
		}
		return false;
	}
	
    public boolean after(HourMinute other){
    	if(other.getDurationInMinutes()>getDurationInMinutes()){
    		return true;
    	}
        return false;
    }
	
	
	/**
	 * Same test as afterThis, but equal totals also count.
	 */
	public boolean afterThisOrEqual(HourMinute other) {
		if (other.getDurationInMinutes() >= getDurationInMinutes()) {
			return true;
		}
		return false;
	}
	
    /* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(HourMinute other) {
	    // Orders by total minutes only.
	    if (other.getDurationInMinutes() > getDurationInMinutes()) {
			return -1;
		} else if(other.getDurationInMinutes()==getDurationInMinutes()){
		    return 0;
		}
		return 1;
	}

	public double getAsDouble() {
		// 1:30 gives 1.5 and -1:-30 gives -1.5.
		double res = getHour()+getMinutes()/60d;
		return roundDouble(res);
	}

	public double getAsDouble(int roundTo) {
		double res = getHour() + getMinutesRounded(roundTo)/ 60d;
		return roundDouble(res);
	}

	public int getDurationInMinutes() {
		return (hour * 60) + minutes;
	}

	public int getHour() {
		return this.hour;
	}

	public int getMinutes() {
		return this.minutes;
	}
	
	public int getMinutesRounded(int rounding) {
		return roundedTo(getMinutes(),rounding);
	}
	
	public int getMinutesRoundedDown(int rounding) {
		return roundedDown(getMinutes(),rounding);
	}

	/**
	 * Pads hour and minutes to two digits and writes the sign once: -1:-5 gives "-01:05".
	 */
	public String getTimeInFull() {
		StringBuilder result = new StringBuilder();
		if(isNegative()) {
			result.append("-");
		}
		int hour = getHour();
		if(hour<10 && hour>-10) {
			result.append("0");
		}
		result.append(Math.abs(hour));
		result.append(":");
		int minutes = getMinutes();
		if(minutes<10 && minutes>-10) {
			result.append("0");
		}
		result.append(Math.abs(minutes));
		return result.toString();
	}
	
	/**
	 * Like getTimeInFull but without padding the hour: 1:05 gives "1:05".
	 */
	public String getTimeMinutesFull() {
		StringBuilder result = new StringBuilder();
		if(isNegative()) {
			result.append("-");
		}
		result.append(Math.abs(getHour()));
		result.append(":");
		int minutes = getMinutes();
		if(minutes<10 && minutes>-10) {
			result.append("0");
		}
		result.append(Math.abs(minutes));
		return result.toString();
	}

	/**
	 * False only when both fields are zero.
	 */
	public boolean hasValue() {
		if (this.hour == 0 && this.minutes == 0) {
			return false;
		}
		return true;
	}
	
	
    /**
     * Inclusive at both ends.
     */
    public boolean inRange(HourMinute start,HourMinute end){
       if(start.afterThisOrEqual(this) && this.afterThisOrEqual(end)){
    	   return true;
       }
       return false;
    }
	
    public boolean isWithinMargin(HourMinute around, int diff){
   	 return isWithinMargin(this,around,diff);
    }
    
    /**
     * Inclusive window of diff minutes on each side: 10:00 with 15 accepts 09:45 through 10:15.
     */
    public static boolean isWithinMargin(HourMinute base,HourMinute around, int diff) {
       HourMinute start = around.removeMinutesAndCreate(diff);
       HourMinute end = around.addMinutesAndCreate(diff);
       return base.inRange(start, end);
    }
    
	  /**
	   * Exclusive at both ends.
	   */
	  public boolean betweenRange(HourMinute start,HourMinute end){
	       if(start.afterThis(this) && this.afterThis(end)){
	    	   return true;
	       }
	       return false;
	    }
	
	public boolean isNegative() {
		if (hour < 0 || minutes < 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Strictly greater, and never true for zero or negative durations, whatever the margin.
	 */
	public boolean moreThanMinutes(int margin) {
		if(this.getDurationInMinutes()>0) {
			if (this.getDurationInMinutes()>margin) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * True when other is longer than this.
	 */
	public boolean moreThanThis(HourMinute other) {
	   return afterThis(other);
	}

	public void removeMinutes(HourMinute toRemove) {
		int totalMinutes = getDurationInMinutes() - toRemove.getDurationInMinutes();
		setDurationInMinutes(totalMinutes);
	}
	
	public void removeMinutes(int toRemove) {
		int totalMinutes = getDurationInMinutes() - toRemove;
		setDurationInMinutes(totalMinutes);
	}
	
	
	/**
	 * Leaves this unchanged; the result is normalised.
	 */
	public HourMinute removeMinutesAndCreate(HourMinute other) {
		HourMinute result = new HourMinute();
		result.setHour(this.getHour());
		result.setMinutes(this.getMinutes());
		result.removeMinutes(other.getDurationInMinutes());
		return result;
	}
	
	public HourMinute removeMinutesAndCreate(int newMinutes) {
		HourMinute result = new HourMinute();
		result.setHour(this.getHour());
		result.setMinutes(this.getMinutes());
		result.removeMinutes(newMinutes);
		return result;
	}
	

	public double roundDownTo(int rounding) {
		double res = getHour() + getMinutesRoundedDown(rounding)/ 60d;
		return roundDouble(res);
	}

	/**
	 * 1:53 with 15 rounds the minutes to 60 and gives 2.0.
	 */
	public double roundTo(int rounding) {
		double res = getHour()+getMinutesRounded(rounding) / 60d;
		return roundDouble(res);
	}

	public void setHour(int newHour) {
		this.hour = newHour;
	}

	public void setMinutes(int newMinutes) {
		this.minutes = newMinutes;
	}

	public String toString() {
		return "hh:mm " + getTimeInFull();
	}

    /**
     * This function calculates the minutes of overlap as hours and minutes 
     *  
     * @param theEvent
     * @param theProduct
     * @return
     */
	public static HourMinute calculateOverlapForHasStartAndEnd(HasStartAndEnd theEvent,HasStartAndEnd theProduct) {
			// Only the event's start and the product's end are checked. A null other bound lets
			// getMax or getMin pick the non-null one.
			if (theEvent==null || theEvent.retrieveStart()==null || theProduct==null || theProduct.retrieveEnd()==null) {
				return null;
			}
			HourMinute startTime = getMax(theEvent.retrieveStart(),theProduct.retrieveStart());
			HourMinute endTime = getMin(theEvent.retrieveEnd(),theProduct.retrieveEnd());
			// Overlap exists only when the later start is before the earlier end, so touching
			// ranges give null. Example: 09:00-12:00 and 11:00-14:00 give 01:00.
			if (startTime.after(endTime)) {
			  return endTime.removeMinutesAndCreate(startTime);
			}
			return null;
	}
	
    /**
     * Compares via getAsDouble. A tie returns two, and a null argument yields the other.
     */
    public static HourMinute getMin(HourMinute one,HourMinute two) {
    	if(one!=null && two!=null) {
	        double minOne = one.getAsDouble();
	        double minTwo = two.getAsDouble();
	        if(minOne<minTwo) {
	            return one;
	        }
    	} else if(one!=null){
    		return one;
    	}
        return two;
    }
    
    /**
     * Same tie and null rules as getMin.
     */
    public static HourMinute getMax(HourMinute one,HourMinute two) {
       	if(one!=null && two!=null) {
	        double minOne = one.getAsDouble();
	        double minTwo = two.getAsDouble();
	        if(minOne>minTwo) {
	            return one;
	        }
    	} else if(one!=null){
    		return one;
    	}
        return two;    
    }

}
