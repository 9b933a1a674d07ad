package com.wd.topon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.wd.topon.models.UserBean;

/**
 * Keeps the signed-in user in SharedPreferences as JSON, so it survives a restart of the app.
 */
public class ListDataSave {
    private static final String PREFS_NAME = "user_data";
    private static final String KEY_USER = "user";
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public ListDataSave(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setDataList(UserBean userBean) {
        preferences.edit().putString(KEY_USER, GSON.toJson(userBean)).apply();
    }

    /**
     * @return the stored user, or null when none was stored
     */
    public UserBean getDataList() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : GSON.fromJson(json, UserBean.class);
    }
}
