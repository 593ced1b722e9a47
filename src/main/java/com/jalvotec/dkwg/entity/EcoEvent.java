/*
 * A mutable bean for one economic calendar event, filled by a parser or through its setters and
 * read through its getters. It holds only strings and checks nothing, so any field is null until
 * something sets it.
 */
package com.jalvotec.dkwg.entity;

/**
 * An event of the economic calendar: region, source, name, publish time, unit and the previous, forecast and actual values.
 */
public class EcoEvent {

    /**
     * The event's identifier, kept as text; nothing here checks it for uniqueness.
     */
    private String eventId;
    /**
     * regionCD is the region's code and regionName its display text. They are set separately, so
     * nothing keeps them consistent.
     */
    private String regionCD;
    private String regionName;
    private String srcName;
    private String name;
    /**
     * Kept as received text; no date parsing or time-zone conversion happens in this class.
     */
    private String publishTime;
    private String unit;
    /**
     * The previous, forecast and actual values are strings. A caller that compares actual with
     * forecast must parse them itself and handle null or non-numeric text.
     */
    private String preValue;
    private String forecastValue;
    private String actValue;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getRegionCD() {
        return regionCD;
    }

    public void setRegionCD(String regionCD) {
        this.regionCD = regionCD;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPreValue() {
        return preValue;
    }

    public void setPreValue(String preValue) {
        this.preValue = preValue;
    }

    public String getForecastValue() {
        return forecastValue;
    }

    public void setForecastValue(String forecastValue) {
        this.forecastValue = forecastValue;
    }

    public String getActValue() {
        return actValue;
    }

    public void setActValue(String actValue) {
        this.actValue = actValue;
    }
}
