package eu.dorridex.earth.security;

import java.io.Serializable;

/**
 *
 * Class to store a password in.
 */
public class Password
        implements Serializable {

    private char[] passwd = null;

    /**
     * Default constructor.
     */
    public Password() {
    }

    /**
     * Constructor that sets the initial value of the password.
     *
     * @param newPasswd The passwords initial value.
     */
    public Password(char[] newPasswd) {
        setPasswd(newPasswd);
    }

    /**
     * Constructor that sets the initial value of the password.
     *
     * @param newPasswd The passwords initial value.
     */
    public Password(String newPasswd) {
        if (newPasswd != null) {
            this.passwd = newPasswd.toCharArray();
        }
    }

    /**
     * Get the password while making a protected copy of it.
     *
     * @return The password.
     */
    public char[] getPasswd() {
        if (passwd != null) {
            return (char[]) passwd.clone();
        } else {
            return null;
        }
    }

    /**
     * Set the password while making a protected copy of the input.
     *
     * @param newPasswd The new password.
     */
    public void setPasswd(char[] newPasswd) {
        if (newPasswd != null) {
            this.passwd = (char[]) newPasswd.clone();
        } else {
            this.passwd = null;
        }
    }

    /**
     * Set the password while making a protected copy of the input. A
     * {@code null} input leaves the password unchanged.
     *
     * @param newPasswd The new password.
     */
    public void setPasswd(String newPasswd) {
        if (newPasswd != null) {
            this.passwd = newPasswd.toCharArray();
        }
    }

    /**
     * Get the password as the password String while making a protected copy of
     * it.
     *
     * @return The password.
     */
    @Override
    public String toString() {
        if (passwd != null) {
            return new String(passwd);
        } else {
            return null;
        }
    }
}
