/*
 * Plain data holder for a pair of strings, bg and cw, with getters and setters.
 */
package com.nordabex.administrator.jiaomaibao.entity;

public class Sound {
    private String bg;
    private String cw;

    /**
     * Leaves both fields null until they are set.
     */
    public Sound() {
    }

    public Sound(String bg, String cw) {
        this.bg = bg;
        this.cw = cw;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getCw() {
        return cw;
    }

    public void setCw(String cw) {
        this.cw = cw;
    }
}
