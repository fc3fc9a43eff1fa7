/*
 * Holds a page of the user's favourite shops three levels deep. The outer result carries a code
 * and a message, its Data carries the page count and a list of ProductData, and each ProductData
 * describes one shop. A shop has an index, name, images, URL, distance, address, grade and average
 * spend. All members are plain getters and setters, so a caller calls getData() twice and checks
 * each level for null.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * A page of the user's favourite shops.
 */
public class ProductResult {
    private int Code;
    private String Message;
    private Data Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public static class Data {
        private int AllPage;
        /**
         * Returned by the getter as the same list that was set, not a copy.
         */
        private List<ProductData> Data;

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        public List<ProductData> getData() {
            return Data;
        }

        public void setData(List<ProductData> Data) {
            this.Data = Data;
        }

        /**
         * One favourite shop.
         */
        public static class ProductData {
            private int Idx;
            private String Name;
            private String Image;
            private String Url;
            /**
             * Distance is a double with no unit given here. An unset shop reads 0.0, which looks
             * the same as a shop at zero distance.
             */
            private double Distance;
            private String Address;
            /**
             * Grade is an int, so a fractional grade cannot be held, and it reads 0 when unset.
             */
            private int Grade;
            private double AvgConsumption;
            /**
             * ImageIco is a second image text kept apart from Image; the class does not relate the
             * two.
             */
            private String ImageIco;

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public double getDistance() {
                return Distance;
            }

            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public int getGrade() {
                return Grade;
            }

            public void setGrade(int Grade) {
                this.Grade = Grade;
            }

            public double getAvgConsumption() {
                return AvgConsumption;
            }

            public void setAvgConsumption(double AvgConsumption) {
                this.AvgConsumption = AvgConsumption;
            }

            public String getImageIco() {
                return ImageIco;
            }

            public void setImageIco(String ImageIco) {
                this.ImageIco = ImageIco;
            }
        }
    }
}
