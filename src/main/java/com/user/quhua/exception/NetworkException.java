package com.user.quhua.exception;

import java.io.IOException;

/**
 * A request that could not reach the server; its message is shown to the user as it is.
 */
public class NetworkException extends IOException {

    public NetworkException(String message) {
        super(message);
    }
}
