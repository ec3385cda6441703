/*
 * Stand-in for the Tencent COS Android SDK (not served): a request that the storage service refused.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
