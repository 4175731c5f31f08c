package eu.dorridex.earth.client.date;

/**
 * Type of interval which is used for a period
 */
public enum PeriodType {

	/**
	 * A period of 1 month.
	 */
	MONTH,
	/**
	 * A period of 1 week.
	 */
	WEEK,
	/**
	 * A period of 1 year.
	 */
	YEAR;

}
