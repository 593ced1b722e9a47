/*
 * Holds one calendar event: its publish date and time, name, description, source, actual, previous
 * and forecast values with a unit, and a list of related indicators. Each field is private behind
 * a plain getter and setter. Values are kept as strings, so no number parsing, unit conversion or
 * date handling happens here. The nested Indicator repeats the value trio and unit, and adds an
 * identifier, name, type, description and quarter and year comparisons.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * 日历事件
 */
public class CalendarEvent {
    /**
     * publishTime and publishDate are separate strings; setting one never updates the other, and
     * neither is validated.
     */
    private String publishTime;
    private String name;
    private String desc;
    private String publishDate;
    private String srcName;
    /**
     * actValue, preValue and forecastValue stay as text, so an empty or non-numeric value is
     * stored as given, and any comparison must parse them first.
     */
    private String actValue;
    private String preValue;
    private String forecastValue;
    private String unit;
    /**
     * indicators is null until setIndicators is called. getIndicators returns the same list
     * reference, so changes made through it affect this event.
     */
    private List<Indicator> indicators;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getActValue() {
        return actValue;
    }

    public void setActValue(String actValue) {
        this.actValue = actValue;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Indicator> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<Indicator> indicators) {
        this.indicators = indicators;
    }

    /**
     * Indicator is a static nested class, so its instances need no enclosing CalendarEvent and can
     * be created on their own.
     */
    public static class Indicator {
        /**
         * ecoIndicID is a string identifier, and nothing here checks it for uniqueness within a
         * list.
         */
        private String ecoIndicID;
        private String ecoName;
        private String indicType;
        private String indicDesc;
        private String actValue;
        private String preValue;
        private String forecastValue;
        private String unit;
        /**
         * quaterOnQuater and yearOnYear are stored as text exactly as given, and no ratio is
         * computed from actValue and preValue.
         */
        private String quaterOnQuater;
        private String yearOnYear;

        public String getEcoIndicID() {
            return ecoIndicID;
        }

        public void setEcoIndicID(String ecoIndicID) {
            this.ecoIndicID = ecoIndicID;
        }

        public String getEcoName() {
            return ecoName;
        }

        public void setEcoName(String ecoName) {
            this.ecoName = ecoName;
        }

        public String getIndicType() {
            return indicType;
        }

        public void setIndicType(String indicType) {
            this.indicType = indicType;
        }

        public String getIndicDesc() {
            return indicDesc;
        }

        public void setIndicDesc(String indicDesc) {
            this.indicDesc = indicDesc;
        }

        public String getActValue() {
            return actValue;
        }

        public void setActValue(String actValue) {
            this.actValue = actValue;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getQuaterOnQuater() {
            return quaterOnQuater;
        }

        public void setQuaterOnQuater(String quaterOnQuater) {
            this.quaterOnQuater = quaterOnQuater;
        }

        public String getYearOnYear() {
            return yearOnYear;
        }

        public void setYearOnYear(String yearOnYear) {
            this.yearOnYear = yearOnYear;
        }
    }
}
