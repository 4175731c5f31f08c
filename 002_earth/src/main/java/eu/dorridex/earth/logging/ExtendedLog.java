package eu.dorridex.earth.logging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * The ExtendedLog is a wrapper arround log4j and is used to generate the static
 * reference. Use this in a public static final field when you want to use this
 * logging in your class. The log4j configuration file is taken from the
 * log4jConfig property in /ExtendedLogConfig.properties on the classpath.
 *
 *
 */
public class ExtendedLog {

    /**
     * static init block that sets the log4j config file.
     */
    static {
        // Runs once, when the class is first loaded, so log4j is configured before the first
        // getLogger call through this class returns.
        Properties props = new Properties();
        InputStream propinput = ExtendedLog.class
                .getResourceAsStream("/ExtendedLogConfig.properties");

        // If /ExtendedLogConfig.properties is absent, nothing is printed and log4j keeps its own
        // default configuration.
        if (propinput != null) {
            try (propinput) {
                props.load(propinput);
                String configFile = (String) props.get("log4jConfig");
                if (configFile != null) {
                    // The property value is resolved from the classpath root, so
                    // "log4j.properties" is looked up as "/log4j.properties".
                    URL file = ExtendedLog.class.getResource("/" + configFile);
                    if (file != null) {
                        // configureAndWatch takes a file path and keeps checking that file, so
                        // later edits to it are applied while running. The path comes through the
                        // URI, so "%20" in a folder name is a space again. A file inside a jar
                        // cannot be watched and is read once.
                        if ("file".equals(file.getProtocol())) {
                            PropertyConfigurator.configureAndWatch(new java.io.File(java.net.URI.create(file.toString())).getPath());
                        } else {
                            PropertyConfigurator.configure(file);
                        }
                    } else {
                        System.out
                                .println("Error on Extended log configuration. File /"
                                + configFile
                                + " not found on the classpath. Falling back on default log4j configuration file.");
                    }
                } else {
                    System.out
                            .println("Error on Extended log configuration. No log4jConfig property found. Falling back on default log4j configuration file.");
                }
            } catch (IOException ex) {
                System.out
                        .println("Error on Extended log configuration. No /ExtendedLogConfig.properties found. Falling back on default log4j configuration file.");
            }
        }

    }

    /**
     * Constructor.
     */
    private ExtendedLog() {
        super();
    }

    /**
     * Get the log4j logger.
     *
     * @param loggerfor The class the logger is for.
     * @return The log4j Logger
     */
    public static Logger getLogger(Class loggerfor) {
        return Logger.getLogger(loggerfor);
    }

    /**
     * Get the log4j logger.
     *
     * @param loggerfor The name of the logger.
     * @return The log4j Logger
     */
    public static Logger getLogger(String loggerfor) {
        return Logger.getLogger(loggerfor);
    }
}
