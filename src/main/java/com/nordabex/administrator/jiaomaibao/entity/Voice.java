/*
 * Bean with one field, w, which stays null until setW is called.
 */
package com.nordabex.administrator.jiaomaibao.entity;

/**
 * One element of a result's "cw" array: a recognized word under "w".
 */
public class Voice {
    private String w;

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
