/*
 * Generic response wrapper holding an error code string, a message and a payload of type T.
 * LoginFragment reads the payload only after the code equals "0000", and shows the message
 * otherwise.
 */
package com.drarinor.childstory.model;

/**
 * 服务器返回的统一结构："0000" 表示成功
 */
public class ReturnBody<T> {
    private String errorCode;
    private String errorMsg;
    private T data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
