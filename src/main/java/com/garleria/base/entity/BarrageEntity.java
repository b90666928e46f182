/*
 * Holds one barrage line: its text, its colour string and a time value. The constructor sets only
 * text and colour, so ju_time keeps its default of 0 for objects built this way.
 */
package com.garleria.base.entity;

public class BarrageEntity {

    private String content;
    private float ju_time;
    private String txt_color;

    public BarrageEntity(String content, String txt_color) {
        this.content = content;
        this.txt_color = txt_color;
    }

    public String getContent() {
        return content;
    }

    public float getJu_time() {
        return ju_time;
    }

    public String getTxt_color() {
        return txt_color;
    }
}
