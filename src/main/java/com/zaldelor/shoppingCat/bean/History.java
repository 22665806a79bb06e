/*
 * Mutable record of one search keyword: an integer id, the keyword text, and its time kept as a
 * string in the format the class comment gives, each with a getter and setter.
 */
package com.zaldelor.shoppingCat.bean;

/**
 * A search keyword; time is "yyyy-MM-dd HH:mm:ss".
 */
public class History {

    private int id;
    private String content;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
