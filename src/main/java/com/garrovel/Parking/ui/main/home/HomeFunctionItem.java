/*
 * Lists the home-screen function entries, each with a label, an icon mipmap id and a numeric
 * function id. Two static methods build the collapsed and expanded grid lists, and each list ends
 * with its toggle entry. The toggle entries use the negative ids -1 and -2, which sets them apart
 * from the positive ids of real functions. The setters change the shared enum constants
 * themselves.
 */
package com.garrovel.Parking.ui.main.home;

import com.garrovel.Parking.R;

public enum  HomeFunctionItem {
    /**
     * function 1
     */
    FUNCTION_ITEM_1("预约车位",R.mipmap.icon_home_function1,1),
    /**
     * function 2
     */
    FUNCTION_ITEM_2("预约充电",R.mipmap.icon_home_function2,2),
    /**
     * function 3
     */
    FUNCTION_ITEM_3("路侧停车",R.mipmap.icon_home_function3,15),
    /**
     * function 4
     */
    FUNCTION_ITEM_4("代约车位",R.mipmap.icon_home_function4,5),
    /**
     * function 5
     */
    FUNCTION_ITEM_5("停车缴费",R.mipmap.icon_home_function5,7),
    /**
     * function 6
     */
    FUNCTION_ITEM_6("我的车辆",R.mipmap.icon_home_function6,11),
    /**
     * function 7
     */
    FUNCTION_ITEM_7("定时预约",R.mipmap.icon_home_function7,14),
    /**
     * function 8
     */
    FUNCTION_ITEM_8("包车位",R.mipmap.icon_home_function8,8),
    /**
     * function 9
     */
    FUNCTION_ITEM_9("集团车位",R.mipmap.icon_home_function9,4),
    /**
     * function 11
     */
    FUNCTION_ITEM_11("车主服务",R.mipmap.icon_home_function11,13),
    /**
     * function 13
     */
    FUNCTION_ITEM_13("账户管理",R.mipmap.icon_home_function13,23),

    /**
     * function ZD
     */
    FUNCTION_ITEM_ZD("更多功能",R.mipmap.fun_more,-1),
    /**
     * function ZK
     */
    FUNCTION_ITEM_ZK("收起",R.mipmap.fun_more1,-2),

    /**
     * Ends the constant list so fields and methods can follow.
     */
    ;

    private String name;
    private int bgResId;
    private int functionId;

    public String getName() {
        return name;
    }

    /**
     * Changes the single shared constant, so every user of this item sees the new value for the
     * rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    HomeFunctionItem(String name, int bgResId,int functionId) {
        this.name = name;
        this.bgResId = bgResId;
        this.functionId = functionId;
    }

    /**
     * Builds a new array on each call, so callers may reorder it freely, though its elements are
     * still the shared constants. It holds eight entries: functions 1 to 7 followed by the "more"
     * entry with id -1.
     */
    public static HomeFunctionItem[] getFoldingItems() {
        return new HomeFunctionItem[]{
                FUNCTION_ITEM_1,
                FUNCTION_ITEM_2,
                FUNCTION_ITEM_3,
                FUNCTION_ITEM_4,
                FUNCTION_ITEM_5,
                FUNCTION_ITEM_6,
                FUNCTION_ITEM_7,
                FUNCTION_ITEM_ZD
        };
    }

    /**
     * Holds twelve entries: all eleven functions followed by the collapse entry with id -2. The
     * first seven keep the collapsed order, so expanding only adds items after them and swaps the
     * toggle.
     */
    public static HomeFunctionItem[] getUnFoldingItems() {
        return new HomeFunctionItem[]{
                FUNCTION_ITEM_1,
                FUNCTION_ITEM_2,
                FUNCTION_ITEM_3,
                FUNCTION_ITEM_4,
                FUNCTION_ITEM_5,
                FUNCTION_ITEM_6,
                FUNCTION_ITEM_7,
                FUNCTION_ITEM_8,
                FUNCTION_ITEM_9,
                FUNCTION_ITEM_11,
                FUNCTION_ITEM_13,
                FUNCTION_ITEM_ZK
        };
    }
}
