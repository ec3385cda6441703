/*
 * Stand-in for the Tencent COS Android SDK (not served).
 */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS, COMPLETED, FAILED
}
