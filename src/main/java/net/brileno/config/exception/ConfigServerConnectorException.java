/*
 * Unchecked exception that pairs a message and an optional cause with a string error code, which
 * callers read through the getter.
 */
package net.brileno.config.exception;

public class ConfigServerConnectorException extends RuntimeException{

    private final String errorCode;

    public ConfigServerConnectorException(String errorCode ,String message, Throwable t ){
        super(message,t);
        this.errorCode =errorCode;
    }

    public ConfigServerConnectorException(String errorCode, String message){
        this(errorCode,message,null);
    }

    public String getErrorCode() {
        return errorCode;
    }
}
