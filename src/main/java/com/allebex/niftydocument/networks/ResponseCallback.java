package com.allebex.niftydocument.networks;

/**
 * Account server answer callback
 */
public interface ResponseCallback {
    void onSuccess(String res);

    void onError(String error);
}
