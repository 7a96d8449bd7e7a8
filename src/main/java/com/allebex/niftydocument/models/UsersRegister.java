/*
 * Carries the sign-up form that FacadServices.register serializes with Gson. Gson writes each
 * field under its own name, so renaming a field changes the JSON key the server receives. By
 * default Gson also leaves out fields that are still null. Only apiKey, username and email have
 * getters.
 */
package com.allebex.niftydocument.models;

/**
 * Sign-up account, sent to the account server as Gson JSON
 */
public class UsersRegister {
    private String apiKey;
    private String name;
    private String username;
    private String password;
    private String email;
    private String backupEmail;
    private String memorablePlace;
    private String companyName;
    /**
     * An int rather than a boolean, so the JSON carries a number. It stays 0 when setIsBusiness is
     * never called.
     */
    private int isBusiness;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBackupEmail(String backupEmail) {
        this.backupEmail = backupEmail;
    }

    public void setMemorablePlace(String memorablePlace) {
        this.memorablePlace = memorablePlace;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIsBusiness(int isBusiness) {
        this.isBusiness = isBusiness;
    }
}
