/*
 * Stores application preferences in a relational database reached through a JNDI DataSource, with
 * plain string settings in the config table and XML-serialized objects in the config_object table.
 * Every query is narrowed by the application code from getAppCode(), so each application sees only
 * its own rows. Each get, set and remove method obtains a fresh connection through getConnection,
 * runs one statement and closes the connection in a finally block; setters first call the matching
 * remove method, which uses a connection of its own. SQL and XML errors are logged and swallowed,
 * so reads answer null or an empty array and writes do nothing.
 */
package eu.dorridex.earth.preferences.db;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.preferences.PreferencesManager;
import eu.dorridex.earth.xml.Xml2FJava;
import eu.dorridex.earth.xml.Xml2FJavaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * The Preferences Manager based on a internal db.
 *
 */
public class DatasourcePreferencesManager extends PreferencesManager {

    private static final Logger LOGGER = ExtendedLog.getLogger(DatasourcePreferencesManager.class);

    /**
     * Lists the setting names of this application from the config table only; names stored through
     * setConfig in config_object are not included.
     */
    @Override
    public String[] getParams() {
        ArrayList<String> found = new ArrayList<String>();
        Connection connection = null;
        try {
            connection = getConnection();
            // The null checks are kept, but a DataSource that cannot be found makes getConnection
            // throw instead, which lands in the SQLException handler.
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("select key_code from config where app_code = ?");
                statement.setString(1, getAppCode());
                ResultSet set = statement.executeQuery();
                while (set.next()) {
                    found.add(set.getString("key_code"));
                }
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            // Any failure ends the listing, and names read before the failure are still returned.
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
        // With no rows or any error this is an empty array, never null.
        return found.toArray(new String[0]);

    }

    /**
     * Replaces any earlier value. The value is made an XML string, the old row is then deleted on
     * its own connection, and the string is stored. All steps rely on the same application code and
     * name.
     */
    @Override
    public void setConfig(String name, Object value) {
        Connection connection = null;
        try {
            // The value is serialized before the old row is deleted, so an object that cannot be
            // written to XML leaves the stored value as it was.
            String stringValue = Xml2FJava.toXmlString(value);
            // The delete runs and commits on its own connection before the insert below, so an
            // insert that fails leaves the name with no stored value.
            removeConfig(name);
            connection = getConnection();
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("insert into config_object (app_code, key_code, key_value) values (?, ?, ?)");
                statement.setString(1, getAppCode());
                statement.setString(2, name);
                statement.setString(3, stringValue);
                statement.executeUpdate();
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            LOGGER.error("", sql);
        } catch (Xml2FJavaException sql) {
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Reads the XML text for the name and turns it back into an object; if no row exists, or
     * reading or parsing fails, the result is null.
     */
    @Override
    public Object getConfig(String name) {
        Connection connection = null;
        Object result = null;
        try {
            connection = getConnection();
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("select key_value from config_object where app_code = ? and key_code = ?");
                statement.setString(1, getAppCode());
                statement.setString(2, name);
                ResultSet set = statement.executeQuery();
                // Only the first matching row is used, as setConfig keeps at most one row per name
                // by deleting before inserting.
                if (set.next()) {
                    String stringResult = set.getString("key_value");
                    result = Xml2FJava.fromXML(stringResult);
                }
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            LOGGER.error("", sql);
        } catch (Xml2FJavaException sql) {
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
        return result;
    }

    /**
     * Deletes the stored object for the name in this application; a name with no row changes
     * nothing.
     */
    @Override
    public void removeConfig(String name) {
        Connection connection = null;
        try {
            connection = getConnection();
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("delete from config_object where app_code = ? and key_code = ?");
                statement.setString(1, getAppCode());
                statement.setString(2, name);
                statement.executeUpdate();
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Same as removeConfig, but on the config table that holds plain string settings.
     */
    @Override
    public void removeSetting(String name) {
        Connection connection = null;
        try {
            connection = getConnection();
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("delete from config where app_code = ? and key_code = ?");
                statement.setString(1, getAppCode());
                statement.setString(2, name);
                statement.executeUpdate();
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Returns the raw string without any XML conversion, or null when the name is not stored or
     * the query fails.
     */
    @Override
    public String getSetting(String name) {
        Connection connection = null;
        String result = null;
        try {
            connection = getConnection();
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("select key_value from config where app_code = ? and key_code = ?");
                statement.setString(1, getAppCode());
                statement.setString(2, name);
                ResultSet set = statement.executeQuery();
                if (set.next()) {
                    result = set.getString("key_value");
                }
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
        return result;
    }

    @Override
    public void setSetting(String name, String value) {
        // The old row is removed on a separate connection first; if the insert below then fails,
        // the setting is left missing rather than unchanged.
        removeSetting(name);
        Connection connection = null;
        try {
            connection = getConnection();
            if (connection != null) {
                PreparedStatement statement = connection.prepareStatement("insert into config (app_code, key_code, key_value) values (?, ?, ?)");
                statement.setString(1, getAppCode());
                statement.setString(2, name);
                statement.setString(3, value);
                statement.executeUpdate();
                closeStatement(statement);
            }
        } catch (SQLException sql) {
            LOGGER.error("", sql);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Closes a statement, tolerating null and logging any close error instead of throwing, so it
     * can be called from cleanup paths.
     */
    public static void closeStatement(PreparedStatement conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException ex) {
            LOGGER.error(ex);
        }
    }

    /**
     * Same pattern as closeStatement for connections; used in every finally block so a close error
     * never hides the method's result.
     */
    public static void closeConnection(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException ex) {
            LOGGER.error(ex);
        }
    }

    /**
     * The JNDI name comes from the PreferencesManager.Datasource parameter; when that parameter is
     * null, jdbc/normal/Config is used.
     */
    private String getDataSourceName() {
        String result = super.getParamFromConfig("PreferencesManager.Datasource");
        if (result != null) {
            return result;
        }
        return "jdbc/normal/Config";
    }

    /**
     * Looks the name up first under the java:/comp/env context used by servlet containers, then
     * directly on the initial context for environments without that subcontext.
     */
    private DataSource getDataSource() throws SQLException {
        Context ctx = null;
        try {
            ctx = new InitialContext();
            Context envContext = (Context) ctx.lookup("java:/comp/env");
            return (DataSource) envContext.lookup(getDataSourceName());
        } catch (NamingException ex) {
            // fall back to a lookup directly on the initial context
        }
        try {
            return (DataSource) ctx.lookup(getDataSourceName());
        } catch (NamingException ex) {
            // A failed second lookup is turned into an SQLException so callers handle it through
            // their existing SQL error path.
            throw new SQLException("Could not found DataSource" + getDataSourceName());
        }
    }

    /**
     * A new JNDI lookup is made on every call, so a change to the configured name takes effect on
     * the next operation.
     */
    public Connection getConnection() throws SQLException {
        DataSource ds = getDataSource();
        return ds.getConnection();
    }

}
