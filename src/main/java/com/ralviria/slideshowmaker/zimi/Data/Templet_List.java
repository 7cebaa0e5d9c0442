package com.ralviria.slideshowmaker.zimi.Data;

import f.f.e.u.b_2;

import java.util.List;

public class Templet_List {

    @b_2("Current Page")
    public Integer currentPage;
    @b_2("Records/Page")
    public Integer recordsPage;
    @b_2("Total Pages")
    public Integer totalPages;
    @b_2("Total Records")
    public Integer totalRecords;
    @b_2("Data")
    public List<Datum> data = null;
    @b_2("Message")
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

    public class Datum {

        @b_2("ID")
        public Integer iD;
        @b_2("Asset")
        public String asset;
        @b_2("Category")
        public String category;
        @b_2("CategoryID")
        public Integer categoryID;
        @b_2("Height")
        public Integer height;
        @b_2("PictureNeed")
        public Integer pictureNeed;
        @b_2("TextNeed")
        public Integer textNeed;
        @b_2("Thumb")
        public String thumb;
        @b_2("Title")
        public String title;
        @b_2("UpdateTime")
        public String updateTime;
        @b_2("Video")
        public String video;
        @b_2("VideoNeed")
        public Integer videoNeed;
        @b_2("Width")
        public Integer width;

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
