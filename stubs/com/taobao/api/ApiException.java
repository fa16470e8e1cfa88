// Stand-in for the Taobao TOP SDK's ApiException (no registry serves it): the call could not be made or read.
package com.taobao.api;

public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
