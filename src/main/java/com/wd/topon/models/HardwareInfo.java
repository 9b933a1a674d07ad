/*
 * Collects device details through setters and turns them into a single JSON string with Gson;
 * nothing reads the fields back one by one.
 */
package com.wd.topon.models;

import com.google.gson.Gson;

/**
 * Device facts gathered by BaseApp.initYJ.
 */
public class HardwareInfo {
    /**
     * Each field name becomes a JSON key exactly as written, so renaming a field changes the key
     * the backend receives.
     */
    private String hardware;
    private String cpuabi;
    private String host;
    private String display;
    private String version;
    private String incremental;
    private String time;
    private String ram;
    private String neicun;
    private String sdcatrd;
    private String phone_model;
    private String phone_firm;
    private String kaiji_time;
    private String fenbianlv;
    private String fingerprint;
    private String pseudoid;
    private String guid;
    private String oaid;
    private String oaid_um;
    private String installed_time;
    private String android_id;
    private String wid;

    /**
     * Each setter stores the value as given, with no check; a field never set stays null.
     */
    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setCpuabi(String cpuabi) {
        this.cpuabi = cpuabi;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIncremental(String incremental) {
        this.incremental = incremental;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setNeicun(String neicun) {
        this.neicun = neicun;
    }

    public void setSdcatrd(String sdcatrd) {
        this.sdcatrd = sdcatrd;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setPhone_firm(String phone_firm) {
        this.phone_firm = phone_firm;
    }

    public void setKaiji_time(String kaiji_time) {
        this.kaiji_time = kaiji_time;
    }

    public void setFenbianlv(String fenbianlv) {
        this.fenbianlv = fenbianlv;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setPseudoid(String pseudoid) {
        this.pseudoid = pseudoid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOaid_um(String oaid_um) {
        this.oaid_um = oaid_um;
    }

    public void setInstalled_time(String installed_time) {
        this.installed_time = installed_time;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    /**
     * @return these facts as JSON
     */
    public String getMapParams() {
        // By default Gson leaves out fields that are still null, so an object with only setRam("2
        // GB/4 GB") called becomes {"ram":"2 GB/4 GB"}; a new Gson is built on each call.
        return new Gson().toJson(this);
    }
}
