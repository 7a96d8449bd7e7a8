/*
 * Reports a load that finished with no result, or an error.
 */
package com.allebex.niftydocument.callbacks;

/**
 * Load callback
 */
public interface LoadCallback extends Callback {
    void onSuccess();
}
