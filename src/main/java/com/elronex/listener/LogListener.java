package com.elronex.listener;

/**
 * Receives every message of com.elronex.util.Logger; the library's caller hands it in.
 */
public interface LogListener {
    void log(String data);
}
