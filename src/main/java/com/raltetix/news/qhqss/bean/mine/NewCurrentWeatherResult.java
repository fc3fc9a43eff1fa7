/*
 * Holds a code and a nested Data with a weather type and low and high temperatures, all set and
 * read through plain accessors; Data stays null until setData runs.
 */
package com.raltetix.news.qhqss.bean.mine;

/**
 * Today's weather of a city.
 */
public class NewCurrentWeatherResult {
    private int Code;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        private String Type;
        /**
         * Both temperatures are text, not numbers, so comparing or averaging them needs parsing
         * first, and either may be null.
         */
        private String TempLow;
        private String TempHigh;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTempLow() {
            return TempLow;
        }

        public void setTempLow(String TempLow) {
            this.TempLow = TempLow;
        }

        public String getTempHigh() {
            return TempHigh;
        }

        public void setTempHigh(String TempHigh) {
            this.TempHigh = TempHigh;
        }
    }
}
