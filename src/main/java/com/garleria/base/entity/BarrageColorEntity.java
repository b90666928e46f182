/*
 * Holds one barrage colour as a string, such as #FFFFFF, set at construction.
 */
package com.garleria.base.entity;

public class BarrageColorEntity {

    private String color;

    public BarrageColorEntity(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
