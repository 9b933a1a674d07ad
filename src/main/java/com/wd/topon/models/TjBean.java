package com.wd.topon.models;

import java.util.List;

/**
 * The whole answer of api/tj/getMyInitListLog: the invitees' income records; on success info
 * carries the total of all of them, on failure the message.
 */
public class TjBean {
    private int code;
    private String info;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String balance;
        private String create_time;
        private String son_id;

        public String getBalance() {
            return balance;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSon_id() {
            return son_id;
        }
    }
}
