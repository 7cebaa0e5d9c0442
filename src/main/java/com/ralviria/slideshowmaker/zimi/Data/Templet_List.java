/*
 * Gson model of one page of templates returned by APIInterface.getTempletList. It carries paging
 * counters, a message and a list of template entries. Each entry describes a template by ID,
 * category, title, asset, thumbnail and video strings, width and height, update time, and picture,
 * text and video values. Every number is a boxed Integer, so a missing key comes back as null
 * rather than zero.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Templet_List {

    @SerializedName("Current Page")
    public Integer currentPage;
    @SerializedName("Records/Page")
    public Integer recordsPage;
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Total Records")
    public Integer totalRecords;
    @SerializedName("Data")
    public List<Datum> data = null;
    @SerializedName("Message")
    public String message;
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getRecordsPage() {
        return recordsPage;
    }

    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so code that creates one needs an enclosing Templet_List instance,
     * unlike Templet_Cate_List.Datum.
     */
    public class Datum {

        @SerializedName("ID")
        public Integer iD;
        @SerializedName("Asset")
        public String asset;
        @SerializedName("Category")
        public String category;
        @SerializedName("CategoryID")
        public Integer categoryID;
        /**
         * Unboxing a null Height or Width in arithmetic throws NullPointerException, for example
         * getWidth() / getHeight() when the "Width" key is missing.
         */
        @SerializedName("Height")
        public Integer height;
        /**
         * Read as Integer, so a non-whole JSON value such as 1.5 makes Gson fail the whole parse,
         * not just this field.
         */
        @SerializedName("PictureNeed")
        public Integer pictureNeed;
        @SerializedName("TextNeed")
        public Integer textNeed;
        /**
         * Thumb, Video and Asset are stored exactly as sent; nothing here resolves them against a
         * base URL.
         */
        @SerializedName("Thumb")
        public String thumb;
        @SerializedName("Title")
        public String title;
        /**
         * Kept as the raw string; no date parsing is done, so its format is whatever the server
         * sends.
         */
        @SerializedName("UpdateTime")
        public String updateTime;
        @SerializedName("Video")
        public String video;
        @SerializedName("VideoNeed")
        public Integer videoNeed;
        @SerializedName("Width")
        public Integer width;

        /**
         * These getters return the fields directly, and the setters overwrite them with no checks,
         * so null is accepted.
         */
        public Integer getID() {
            return iD;
        }

        public void setID(Integer iD) {
            this.iD = iD;
        }

        public String getAsset() {
            return asset;
        }

        public void setAsset(String asset) {
            this.asset = asset;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public Integer getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(Integer categoryID) {
            this.categoryID = categoryID;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public Integer getPictureNeed() {
            return pictureNeed;
        }

        public void setPictureNeed(Integer pictureNeed) {
            this.pictureNeed = pictureNeed;
        }

        public Integer getTextNeed() {
            return textNeed;
        }

        public void setTextNeed(Integer textNeed) {
            this.textNeed = textNeed;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public Integer getVideoNeed() {
            return videoNeed;
        }

        public void setVideoNeed(Integer videoNeed) {
            this.videoNeed = videoNeed;
        }

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

    }
}
