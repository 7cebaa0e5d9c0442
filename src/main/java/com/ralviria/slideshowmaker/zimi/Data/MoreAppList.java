package com.ralviria.slideshowmaker.zimi.Data;

import f.f.e.u.b_2;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {


    @b_2("DATA")
    public List<DATum> dATA = new ArrayList<>();

    @b_2("MESSAGE")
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

    public class DATum {

        @b_2("ID")
        public Integer iD;
        @b_2("Name")
        public String name;
        @b_2("Description")
        public String description;
        @b_2("PackageName")
        public String packageName;
        @b_2("Icon")
        public String icon;
         @b_2("IconInter")
        public String iconInter;
        @b_2("IconNativ")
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
