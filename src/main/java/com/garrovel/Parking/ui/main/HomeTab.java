/*
 * Defines the two home-screen tabs, each holding a position, a display label and two mipmap
 * resource ids for its checked and unchecked icons. getByPostion maps a stored position back to
 * its tab.
 */
package com.garrovel.Parking.ui.main;

import com.garrovel.Parking.R;

public enum HomeTab {

    SHOUYE(0,"首页",R.mipmap.home_tag_home,R.mipmap.home_tag_home1),
    ZHIXUN(1,"我的",R.mipmap.home_tag_mine,R.mipmap.home_tag_mine1),
    ;

    private int postion;
    private String name;
    private int checkedMipmapId;
    private int uneckedMipmapId;

    public int getPostion() {
        return postion;
    }

    public String getName() {
        return name;
    }

    public int getCheckedMipmapId() {
        return checkedMipmapId;
    }

    public int getUneckedMipmapId() {
        return uneckedMipmapId;
    }

    /**
     * Scans values() in declaration order and returns the first tab whose position matches. For
     * example, 1 yields ZHIXUN, and any position other than 0 or 1 yields null, which callers must
     * handle.
     */
    public static HomeTab getByPostion(int postion){
        for (HomeTab homeTab : HomeTab.values()) {
            if(postion == homeTab.getPostion()){
                return homeTab;
            }
        }
        return null;
    }

    /**
     * Fields are assigned only here and there are no setters, so each tab's data stays fixed.
     */
    HomeTab(int postion,String name,int checkedMipmapId, int uneckedMipmapId){
        this.postion = postion;
        this.name = name;
        this.checkedMipmapId = checkedMipmapId;
        this.uneckedMipmapId = uneckedMipmapId;
    }
}
