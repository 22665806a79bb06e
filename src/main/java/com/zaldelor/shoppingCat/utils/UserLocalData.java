/*
 * Stores the user as one Gson JSON string in the private "user" preferences file. getUser parses
 * that string on each call, so each call returns a new User object. After clearUser removes the
 * key, getUser returns null.
 */
package com.zaldelor.shoppingCat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.bean.User;

/**
 * The logged-in user, kept as JSON under Config.USER_JSON.
 */
public class UserLocalData {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static User getUser(Context context) {
        String json = sp(context).getString(Config.USER_JSON, null);
        // A missing key gives null, not an empty User.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void putUser(Context context, User user) {
        // commit is synchronous, so a getUser call right after this sees the new JSON.
        sp(context).edit().putString(Config.USER_JSON, new Gson().toJson(user)).commit();
    }

    public static void clearUser(Context context) {
        sp(context).edit().remove(Config.USER_JSON).commit();
    }
}
