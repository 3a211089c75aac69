package com.zalnetec.gmylh.ui.model;

import java.util.List;

/**
 * The recharge options: code 0 means the bout list is valid.
 */
public class PayModel {

    private int code;
    /**
     * Read bout only when code is 0; without a bout list, the getter returns null.
     */
    private List<Bout> bout;

    public int getCode() {
        return code;
    }

    public List<Bout> getBout() {
        return bout;
    }

    /**
     * One option: id is what the monthly order takes, label what the grid shows.
     */
    public static class Bout {
        private String id;
        private String label;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
