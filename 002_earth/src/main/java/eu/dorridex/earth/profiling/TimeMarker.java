/*
 * Stores one timing point as a description, an elapsed time in milliseconds and a sequence number,
 * with getters and setters, a text form, and equality over all three fields.
 */
package eu.dorridex.earth.profiling;

import java.io.Serializable;

/**
 * Pojo for common data beam.
 *
 */
public class TimeMarker implements Serializable {

    /**
     * Description of the time point.
     */
    private String pointinfo = null;

    /**
     * Milliseconds since the previous marker.
     */
    private long timeelapsed = 0L;

    /**
     * Sequence number of the marker.
     */
    private int nummer = 0;

    /**
     * @return the pointinfo
     */
    public String getPointInfo() {

        return pointinfo;
    }

    /**
     * @param newPointInfo
     *            the pointinfo to set
     */
    public void setPointInfo(final String newPointInfo) {

        this.pointinfo = newPointInfo;
    }

    /**
     * @return the timeelapsed
     */
    public long getTimeElapsed() {

        return timeelapsed;
    }

    /**
     * @param newTimeElapsed
     *            the timeelapsed to set
     */
    public void setTimeElapsed(final long newTimeElapsed) {

        // The value is not checked, so any long, including a negative one, is kept as given.
        this.timeelapsed = newTimeElapsed;
    }

    /**
     * @return the nummer
     */
    public int getNummer() {

        return nummer;
    }

    /**
     * @param newNummer
     *            the nummer to set
     */
    public void setNummer(final int newNummer) {

        this.nummer = newNummer;
    }

    @Override
    public String toString() {

        // Gives, for example, " PointInfo load TimeElapsed 12 Nummer 0"; a null pointinfo prints
        // as null.
        StringBuffer result = new StringBuffer();
        result.append(" PointInfo ");
        result.append(pointinfo);
        result.append(" TimeElapsed ");
        result.append(timeelapsed);
        result.append(" Nummer ");
        result.append(nummer);
        return result.toString();
    }

    @Override
    public int hashCode() {

        // Uses only pointinfo, a subset of the fields equals compares, so equal markers hash
        // alike; markers that differ only in time or number share a hash, and a null pointinfo
        // gives 0.
        int result = 0;
        if (pointinfo != null) {
            result += pointinfo.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(final Object anObject) {

        boolean result = true;

        if (this == anObject) {
            result = true;
        } else if ((anObject == null) || !getClass().equals(anObject.getClass())) {
            result = false;
        } else {

            final TimeMarker other = (TimeMarker) anObject;
            // Two null pointinfo values count as equal; any mismatch sets result to false and
            // checking continues, so the result is false if any of the three fields differ.
            if (pointinfo != null) {
                if (!pointinfo.equals(other.pointinfo)) {
                    result = false;
                }
            } else if (other.pointinfo != null) {
                if (!other.pointinfo.equals(pointinfo)) {
                    result = false;
                }
            }
            if (timeelapsed != other.timeelapsed) {
                result = false;
            }
            if (nummer != other.nummer) {
                result = false;
            }
        }
        return result;
    }

}
