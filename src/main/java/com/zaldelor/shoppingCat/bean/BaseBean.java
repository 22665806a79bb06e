/*
 * Holds the common fields of a network response. It has only getters, and data stays a raw string
 * that callers parse themselves; toString prints all four fields.
 */
package com.zaldelor.shoppingCat.bean;

/**
 * 基础网络请求数据
 */
public class BaseBean {
    private int user_id;
    private int status;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }


    public int getUser_id() {
        return user_id;
    }


    public int getStatus() {
        return status;
    }


    public String getMsg() {
        return msg;
    }


    @Override
    public String toString() {
        return "BaseBean{" +
                "user_id=" + user_id +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
