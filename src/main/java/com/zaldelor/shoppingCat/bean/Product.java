/*
 * Product row as the server sends it: id, name, picture, price, sales count and the yhq fields,
 * most of them as strings. Every field is read-only except like, which has a setter so the client
 * can mark or unmark a row after it is parsed. FenLeiBean, WoShouCangBean and ShangxinBean each
 * subclass it without adding fields.
 */
package com.zaldelor.shoppingCat.bean;

/**
 * The product shape the server sends; the lists of FenLeiBean, WoShouCangBean and
 * ShangxinBean.SourceBean hold it.
 */
public class Product {

    private int id;
    private String productName;
    private String product_pic;
    private double price;
    private String use_yhq_price;
    private int m_sales;
    private String yhq_begin;
    private String yhq_end;
    private String yhq_tg_url;
    private boolean like;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getProduct_pic() {
        return product_pic;
    }

    public double getPrice() {
        return price;
    }

    public String getUse_yhq_price() {
        return use_yhq_price;
    }

    public int getM_sales() {
        return m_sales;
    }

    public String getYhq_begin() {
        return yhq_begin;
    }

    public String getYhq_end() {
        return yhq_end;
    }

    public String getYhq_tg_url() {
        return yhq_tg_url;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
