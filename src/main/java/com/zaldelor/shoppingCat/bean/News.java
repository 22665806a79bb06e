package com.zaldelor.shoppingCat.bean;

/**
 * A pushed message; time is epoch millis.
 */
public class News {

    private int id;
    private String content;
    private String type;
    private long time;

    public News() {
    }

    public News(String content, String type, long time) {
        this.content = content;
        this.type = type;
        this.time = time;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    /**
     * Takes the column text, which is the decimal millis that insertIntoNews stored.
     */
    public void setTime(String time) {
        this.time = Long.parseLong(time);
    }
}
