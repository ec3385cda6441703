/*
 * Stand-in for the Tencent COS Android SDK (not served): the default transfer settings (a single PUT for each upload).
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
