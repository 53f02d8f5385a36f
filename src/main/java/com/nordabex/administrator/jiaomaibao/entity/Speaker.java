/*
 * Immutable pair of a display name and the voice key that goes with it; only the constructor sets
 * them, with no null or empty check.
 */
package com.nordabex.administrator.jiaomaibao.entity;

/**
 * One row of the speaker list: the name shown and the voice key sent to the synthesizer.
 */
public class Speaker {
    private String name;
    private String key;

    public Speaker(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
