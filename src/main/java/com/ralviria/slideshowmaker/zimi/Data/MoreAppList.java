/*
 * Gson model of the response to APIInterface.doGetAppList: a message plus a list of app entries,
 * each with an ID, name, description, package name and three icon strings. Every field is public
 * and is also exposed through plain getters and setters.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {


    @SerializedName("DATA")
    public List<DATum> dATA = new ArrayList<>();

    @SerializedName("MESSAGE")
    public String mESSAGE;

    public List<DATum> getDATA() {
        return dATA;
    }

    public void setDATA(List<DATum> dATA) {
        this.dATA = dATA;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    /**
     * A non-static inner class, so creating one directly in code needs an enclosing MoreAppList
     * instance.
     */
    public class DATum {

        /**
         * Boxed Integer, so it is null rather than zero when the "ID" key is absent.
         */
        @SerializedName("ID")
        public Integer iD;
        @SerializedName("Name")
        public String name;
        @SerializedName("Description")
        public String description;
        @SerializedName("PackageName")
        public String packageName;
        @SerializedName("Icon")
        public String icon;
         @SerializedName("IconInter")
        public String iconInter;
        @SerializedName("IconNativ")
        public String iconNativ;


        public Integer getID() {
            return iD;
        }

        public void setID(Integer iD) {
            this.iD = iD;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconInter() {
            return iconInter;
        }

        public void setIconInter(String iconInter) {
            this.iconInter = iconInter;
        }


        public String getIconNativ() {
            return iconNativ;
        }

        public void setIconNativ(String iconNativ) {
            this.iconNativ = iconNativ;
        }
    }

}
