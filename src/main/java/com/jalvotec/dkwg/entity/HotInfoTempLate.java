/*
 * Mutable holder for a label template: an int angle, a colour string, an int template code and
 * display text, each with a plain getter and setter, plus a toString.
 */
package com.jalvotec.dkwg.entity;

public class HotInfoTempLate {
    private int angle;
    private String color;
    private int templateCode;// 0    1-右下角；2-右下角字母；3-左右；4-左下角字母；5-左上角字母；6-右侧置顶；
    private String text;

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTemplateCode(int templateCode) {
        this.templateCode = templateCode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAngle() {
        return angle;
    }

    public String getColor() {
        return color;
    }

    public int getTemplateCode() {
        return templateCode;
    }

    public String getText() {
        return text;
    }

    /**
     * Numbers print bare and strings in single quotes, and a null string prints as 'null'; a fresh
     * object gives HotInfoTempLate{angle=0, color='null', templateCode=0, text='null'}.
     */
    @Override
    public String toString() {
        return "HotInfoTempLate{" +
                "angle=" + angle +
                ", color='" + color + '\'' +
                ", templateCode=" + templateCode +
                ", text='" + text + '\'' +
                '}';
    }
}
