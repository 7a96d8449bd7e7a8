/*
 * Holds the four sign-in values. The class has only setters, so the fields can be read back only
 * through reflection, as Gson serialization does.
 */
package com.allebex.niftydocument.models;

/**
 * Sign-in account
 */
public class UsersLogin {
    private String apiKey;
    private String username;
    private String email;
    private String password;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
