package eu.dorridex.earth.profiling;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.profiling.xmlhandler.XmlHandlerProfilingData;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.File;
import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Handler to save Profiling data.
 *
 */
public class ProfilingHandler implements Serializable {

    /**
     * Log4j instance.
     */
    private static final Logger LOGGER = ExtendedLog.getLogger(ProfilingHandler.class);

    /**
     * Instance of this singleton.
     */
    private static ProfilingHandler instance = null;

    /**
     * The collected profiling data.
     */
    private ProfilingData data = new ProfilingData();

    /**
     * Sequence number for the next marker.
     */
    private int count = 0;

    /**
     * Timestamp of the last marker or run start. Used to measure the elapsed time.
     */
    private long time = 0L;

    /**
     * Private constructor for the singleton.
     */
    private ProfilingHandler() {

    }

    /**
     * Add a point.
     *
     * @param newMessage
     *            Message to tag marker.
     */
    private void addPoint(final String newMessage) {

        final TimeMarker newMarker = new TimeMarker();
        newMarker.setPointInfo(newMessage);
        final long newTime = System.currentTimeMillis();
        // Measured from the previous marker, or from setName if no marker came since. Before any
        // setName, time is 0, so the first value is the full epoch milliseconds.
        newMarker.setTimeElapsed(newTime - time);
        // Updated only after the difference is taken, so the next marker measures from this one.
        time = newTime;
        // Post-increment: the first marker after setName gets number 0, the next 1, and so on.
        newMarker.setNummer(count++);
        data.addMarkers(newMarker);
    }

    /**
     * Saves data into the newfile.
     *
     * @param newfile
     *            File to write data into.
     */
    private void saveToFile(final File newfile) {

        final XmlHandlerProfilingData handler = new XmlHandlerProfilingData();
        try {
            handler.marchal(newfile, data);
        } catch (XmlSerializerException ex) {
            // Write failures are only logged, so save never reports them to the caller.
            LOGGER.error(ex);
        }
    }

    /**
     * Set name of the new run.
     *
     * @param newRun
     *            Name of the new run.
     */
    private void setRun(final String newRun) {

        // Existing markers are kept. Only the name, counter and clock are reset, so numbers can
        // repeat within one data set.
        data.setProduct(newRun);
        count = 0;
        time = System.currentTimeMillis();
    }

    /**
     * Returns instance for singleton pattern.
     *
     * @return ProfilingHandler Instance for this singleton.
     */
    private static ProfilingHandler getInstance() {

        // Created on first use. All static methods share this one instance and its data.
        if (instance == null) {
            instance = new ProfilingHandler();
        }
        return instance;
    }

    /**
     * Saves the profiling data.
     *
     * @param saveTo
     *            File to write data into.
     */
    public static void save(final File saveTo) {

        getInstance().saveToFile(saveTo);
    }

    /**
     * Adds a time point.
     *
     * @param message
     *            Description of the time point.
     */
    public static void time(final String message) {

        getInstance().addPoint(message);
    }

    /**
     * Set the current product name.
     *
     * @param newRun
     *            New product name.
     */
    public static void setName(final String newRun) {

        getInstance().setRun(newRun);
    }

}
