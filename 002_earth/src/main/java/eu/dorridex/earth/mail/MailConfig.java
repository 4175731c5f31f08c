package eu.dorridex.earth.mail;

import java.io.Serializable;

/**
 * Container for all email configuration.
 *
 *
 */
public class MailConfig implements Serializable {

    /**
     * The Mail Server.
     */
    private String mailserver = null;
    /**
     * The Session on the mailserver.
     */
    private String mailsession = null;
    /**
     * Restrictions on the email creation.
     */
    private String restriction = null;
    /**
     * The Port used on for emails.
     */
    private int port = 0;
    /**
     * The User.
     */
    private String user = null;
    /**
     * The password.
     */
    private String passwd = null;

    /**
     * Get the mailServer.
     * @return The mailServer
     */
    public String getMailServer() {
        return mailserver;
    }

    /**
     * Set the mailServer.
     * @param newMailServer The mailServer to set
     */
    public void setMailServer(String newMailServer) {
        this.mailserver = newMailServer;
    }

    /**
     * Get the mailSession.
     * @return The mailSession
     */
    public String getMailSession() {
        return mailsession;
    }

    /**
     * Set the mailSession.
     * @param newMailSession The mailSession to set
     */
    public void setMailSession(String newMailSession) {
        this.mailsession = newMailSession;
    }

    /**
     * Get the restriction.
     * @return The restriction
     */
    public String getRestriction() {
        return restriction;
    }

    /**
     * Set the restriction.
     * @param newRestriction The restriction to set
     */
    public void setRestriction(String newRestriction) {
        this.restriction = newRestriction;
    }

    /**
     * Get the port.
     * @return The port
     */
    public int getPort() {
        return port;
    }

    /**
     * Set the port.
     * @param newPort The port to set
     */
    public void setPort(int newPort) {
        this.port = newPort;
    }

    /**
     * Get the user.
     * @return The user
     */
    public String getUser() {
        return user;
    }

    /**
     * Set the user.
     * @param newUser The user to set
     */
    public void setUser(String newUser) {
        this.user = newUser;
    }

    /**
     * Get the passwd.
     * @return The passwd
     */
    public String getPasswd() {
        return passwd;
    }

    /**
     * Set the passwd.
     * @param newPasswd The passwd to set
     */
    public void setPasswd(String newPasswd) {
        this.passwd = newPasswd;
    }

    /**
     * To string.
     * @return The string representing this object.
     */
    public String toString() {
        // Every field is written, passwd included, in field order; null fields print as "null".
        // Example: server "a", port 25 and the rest unset give " MailServer a MailSession null
        // Restriction null Port 25 User null Passwd null".
        StringBuffer result = new StringBuffer();

        result.append(" MailServer ");
        result.append(mailserver);
        result.append(" MailSession ");
        result.append(mailsession);
        result.append(" Restriction ");
        result.append(restriction);
        result.append(" Port ");
        result.append(port);
        result.append(" User ");
        result.append(user);
        result.append(" Passwd ");
        result.append(passwd);

        return result.toString();
    }

    /**
    * Return hash code.
    *
    * @return hash code.
    */
    public int hashCode() {
        // Null fields add nothing and port is left out, so configs that differ only in port share
        // a hash code. Equals still holds the contract, because equal objects always produce the
        // same sum. The sum may wrap around on int overflow.
        int result = 0;


        if (mailserver != null) {
            result += mailserver.hashCode();
        }
        if (mailsession != null) {
            result += mailsession.hashCode();
        }
        if (restriction != null) {
            result += restriction.hashCode();
        }

        if (user != null) {
            result += user.hashCode();
        }
        if (passwd != null) {
            result += passwd.hashCode();
        }


        return result;
    }

    /**
     * Compare with other object.
     *
     * @param anObject object to compare with.
     * @return true if both objects are equals, false otherwise.
     */
    public boolean equals(Object anObject) {
       // Starts true and is only ever cleared, so every field is compared even after a mismatch is
       // found.
       boolean result = true;
        if (this == anObject) {
            result = true;
        } else if (anObject == null || !this.getClass().equals(anObject.getClass())) {
            result = false;
        } else {
            MailConfig other = (MailConfig) anObject;

            if (mailserver != null) {
                if (!mailserver.equals(other.mailserver)) {
                    result = false;
                }
            } else {
                // With this side null, any non-null other value fails, since String.equals(null)
                // is false. Two nulls match. The same pattern is used for each String field below.
                if (other.mailserver != null && !other.mailserver.equals(mailserver)) {
                    result = false;
                }
            }

            if (mailsession != null) {
                if (!mailsession.equals(other.mailsession)) {
                    result = false;
                }
            } else {
                if (other.mailsession != null && !other.mailsession.equals(mailsession)) {
                    result = false;
                }
            }

            if (restriction != null) {
                if (!restriction.equals(other.restriction)) {
                    result = false;
                }
            } else {
                if (other.restriction != null && !other.restriction.equals(restriction)) {
                    result = false;
                }
            }

            // Port takes part in equality here even though hashCode ignores it.
            if (port != other.port) {
                result = false;
            }

            if (user != null) {
                if (!user.equals(other.user)) {
                    result = false;
                }
            } else {
                if (other.user != null && !other.user.equals(user)) {
                    result = false;
                }
            }

            if (passwd != null) {
                if (!passwd.equals(other.passwd)) {
                    result = false;
                }
            } else {
                if (other.passwd != null && !other.passwd.equals(passwd)) {
                    result = false;
                }
            }

        }
        return result;
    }
}
