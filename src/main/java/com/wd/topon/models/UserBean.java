/*
 * Holds the signed-in user as plain fields with getters and setters. ListDataSave writes the whole
 * object to JSON with Gson and reads it back, so each field name is also its stored key. Renaming
 * or removing a field makes a user stored earlier lose that value on the next read. A new field
 * reads as null, or 0 for teamnumber, until the user is saved again.
 */
package com.wd.topon.models;

/**
 * The signed-in user kept by ListDataSave. unionId is the backend's user id (set after login),
 * union_id the WeChat union id.
 */
public class UserBean {
    private String openId;
    /**
     * Utils.isZc counts a user as registered only when this and openId are both non-empty;
     * union_id plays no part in that check.
     */
    private String unionId;
    private String union_id;
    private String name;
    private String avatar;
    private String token;
    /**
     * balance and level have setters only, yet Gson still writes them to the stored JSON and reads
     * them back.
     */
    private String balance;
    private String level;
    private String level_name;
    private String active_value;
    private String recommend_code;
    private String recommend_code_link;
    private String precommend_code;
    /**
     * An int, so a count missing from the stored JSON reads back as 0, not null.
     */
    private int teamnumber;
    private String zfb_name;
    /**
     * Paired with zfb_name; both are saved with the rest of the user, so changing either lasts
     * only after another setDataList call.
     */
    private String zfb_number;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getActive_value() {
        return active_value;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public String getRecommend_code_link() {
        return recommend_code_link;
    }

    public String getPrecommend_code() {
        return precommend_code;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public String getZfb_name() {
        return zfb_name;
    }

    public String getZfb_number() {
        return zfb_number;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setActive_value(String active_value) {
        this.active_value = active_value;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public void setRecommend_code_link(String recommend_code_link) {
        this.recommend_code_link = recommend_code_link;
    }

    public void setPrecommend_code(String precommend_code) {
        this.precommend_code = precommend_code;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public void setZfb_name(String zfb_name) {
        this.zfb_name = zfb_name;
    }

    public void setZfb_number(String zfb_number) {
        this.zfb_number = zfb_number;
    }
}
