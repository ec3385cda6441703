/*
 * Stand-in for the Tencent COS Android SDK (not served): a local or network failure of a request.
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
