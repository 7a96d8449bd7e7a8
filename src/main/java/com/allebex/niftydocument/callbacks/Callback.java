/*
 * Base error hook that the crop, load and save callbacks extend with their own onSuccess.
 */
package com.allebex.niftydocument.callbacks;

/**
 * Callback listener
 */
public interface Callback {
    void onError(Throwable error);
}
