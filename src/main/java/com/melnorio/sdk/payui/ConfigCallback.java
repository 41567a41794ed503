/*
 * Single callback through which a finished configuration string is handed to its listener.
 */
package com.melnorio.sdk.payui;

public interface ConfigCallback {
    
    void onConfigLoaded(String config);
     
}
