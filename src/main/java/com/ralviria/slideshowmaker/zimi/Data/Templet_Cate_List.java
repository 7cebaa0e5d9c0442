/*
 * Gson model of the response to APIInterface.getCategories: a category total, a message and a list
 * of categories, each with an image, a category name and an index number. Each category also
 * carries a selection flag that its getters and setters let other code toggle.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Templet_Cate_List {

    @SerializedName("Total Category")
    public Integer totalCategory;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public List<Datum> data = null;


    public Integer getTotalCategory() {
        return totalCategory;
    }

    public void setTotalCategory(Integer totalCategory) {
        this.totalCategory = totalCategory;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


    /**
     * Static nested class, so it can be created without an outer Templet_Cate_List, unlike
     * Templet_List.Datum.
     */
    public static class Datum {

        @SerializedName("Image")
        public String temp_Image;
        @SerializedName("Category")
        public String temp_category;
        public boolean item_Selected;
        /**
         * Kept as the raw String; nothing in this class parses it as a number.
         */
        @SerializedName("Index Number")
        public String temp_indexNumber;


        public String getImage() {
            return temp_Image;
        }

        public void setImage(String temp_Image) {
            this.temp_Image = temp_Image;
        }

        public String getCategory() {
            return temp_category;
        }

        public void setCategory(String temp_category) {
            this.temp_category = temp_category;
        }

        public boolean isSelected() {
            return item_Selected;
        }

        public void setIsSelected(boolean item_Selected) {
            this.item_Selected = item_Selected;
        }

        public String getIndexNumber() {
            return temp_indexNumber;
        }

        public void setIndexNumber(String temp_indexNumber) {
            this.temp_indexNumber = temp_indexNumber;
        }

    }

}
