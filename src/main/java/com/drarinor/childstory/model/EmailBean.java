/*
 * Plain holder for a mail's recipient account, subject and body; each field starts null and is set
 * through its setter, with no checks on the values.
 */
package com.drarinor.childstory.model;

/**
 * 发送邮件的内容
 */
public class EmailBean {
    private String toAccount;
    private String subject;
    private String content;

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
