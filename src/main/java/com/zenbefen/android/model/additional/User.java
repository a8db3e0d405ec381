/*
 * Mutable account record holding a login, a hashed password, a server host and port, a logged-in
 * flag and a geoIP text. The createUser factory hashes the raw password keyed by login before
 * storing it. The createEmptyUser factories leave password null, so the credential checks fail.
 * equals and hashCode rest on login, host and port only.
 */
package com.zenbefen.android.model.additional;

import android.text.TextUtils;

import java.util.Objects;

import hashing.HashUtils;

public class User {

    public boolean logged = false;

    public String login;
    public String password; //hashed password

    public String host;
    public int port;

    public String geoIP;

    /**
     * Stores HashUtils.hash(password, login), never the raw password argument.
     */
    public static User createUser(String login, String password, boolean isLogged,
            String host, int port) {
        User user = new User();
        user.login = login;
        user.password = createPasswordHash(password, login);
        user.logged = isLogged;
        user.host = host;
        user.port = port;
        return user;
    }

    public static User createEmptyUser(String host, int port) {
        User user = new User();
        user.host = host;
        user.port = port;
        return user;
    }

    public static User createEmptyUser(String login, String host, int port) {
        User user = new User();
        user.login = login;
        user.host = host;
        user.port = port;
        return user;
    }

    /**
     * Returns empty text when login or host is null, and otherwise a hash of login with host.
     */
    public String getLoginHash() {
        if (login == null || host == null) {
            return "";
        }
        return HashUtils.hash(login, host);
    }

    public static String createPasswordHash(String password, String login) {
        return HashUtils.hash(password, login);
    }

    /**
     * Requires the logged flag plus a non-empty login and password; isNotLogged is its exact
     * negation.
     */
    public boolean isLogged() {
        return logged && isCredentialsFine();
    }

    public boolean isNotLogged() {
        return !logged || isCredentialsNotFine();
    }

    public boolean isCredentialsFine() {
        return !TextUtils.isEmpty(login) && !TextUtils.isEmpty(password);
    }

    public boolean isCredentialsNotFine() {
        return TextUtils.isEmpty(login) || TextUtils.isEmpty(password);
    }

    public User() {

    }

    /**
     * Copies all six fields, including password and geoIP.
     */
    public User(User user) {
        this.login = user.login;
        this.password = user.password;
        this.logged = user.logged;
        this.host = user.host;
        this.port = user.port;
        this.geoIP = user.geoIP;
    }

    /**
     * Leaves the password out of the output.
     */
    @Override
    public String toString() {
        return "User{"
                + "login='" + login + '\''
                + ", logged=" + logged
                + ", host='" + host + '\''
                + ", port=" + port
                + ", geoIP='" + geoIP + '\''
                + '}';
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User user = (User) o;

        // password, logged and geoIP take no part, so two users differing only in those compare
        // equal; hashCode mixes the same three fields.
        if (port != user.port) {
            return false;
        }
        if (!Objects.equals(login, user.login)) {
            return false;
        }
        return Objects.equals(host, user.host);
    }

    @Override
    public int hashCode() {
        int result = login != null ? login.hashCode() : 0;
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + port;
        return result;
    }
}
