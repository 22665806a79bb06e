/*
 * Holds app-wide constants: the preference key for the saved user JSON, web page addresses and
 * request codes.
 */
package com.zaldelor.shoppingCat;

public class Config {

    public static final String USER_JSON = "user_json";  //保存用户的json串
    public static final String chang_jian_wen_ti = "http://h.shop-app.example/zdy";  //常见问题
    public static String api = "http://pjm.shop-app.example/";
    /**
     * Built from api once, when the class loads, so changing api later does not change this
     * address.
     */
    public static final String yong_hu_xie_yi = api + "agreement?type=1";//用户协议
    public static final String yin_si_xie_yi = api + "agreement";//隐私协议

    public static final int REQUEST_CODE = 0;
    public static final int PHONE_LOGIN_REQUEST_CODE = 0;

}
