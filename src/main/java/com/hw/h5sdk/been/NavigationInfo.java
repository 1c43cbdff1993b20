/*
 * Mutable record of parking, device, payment and navigation values, with public fields and no
 * behaviour beyond toString. Nothing is validated: int fields start at 0, reserveID at 0L and
 * String fields at null until a caller assigns them. Times and coordinates are kept as strings, so
 * any parsing or unit handling belongs to the code that reads them.
 */
package com.hw.h5sdk.been;

public class NavigationInfo {
    public String sourceCode;
    public String url;
    public String source;
    public String floor;
    public int hashMode;
    public String locationMode;
    public String parkingNumber;
    public String mapParam;
    public int uid;
    /**
     * The only long field; every other numeric field is an int and overflows past 2147483647.
     */
    public long reserveID;
    public int parkNo;
    public String parkName;
    public String floorName;
    public String areaName;
    public String placeNo;
    /**
     * deviceID, deviceMac and deviceSN are separate strings, and nothing here keeps them
     * consistent.
     */
    public String deviceID;
    public String plateNo;
    public int vehicleState;
    public String reserveTime;
    /**
     * This field, timeOutDuration and downLockDuration are plain ints, and no unit is recorded in
     * this class.
     */
    public int duration;
    public String expireTime;
    public int placeType;
    public int serviceType;
    public String otherMobile;
    public int agentPay;
    public int renewalNumber;
    public int servicePayState;
    public int buttonShowState;
    public String parkAddr;
    /**
     * Longitude and latitude are strings, so no numeric range check happens here.
     */
    public String longitude;
    public String latitude;
    public int serviceFee;
    public int deviceState;
    public int parkFeePayState;
    public String userMobile;
    public int groupNo;
    public int navigationType;  //导航走向
    public String strReserveID;
    public int placeEnergyType;
    public String serverNowTime;
    public int timeOutDuration;
    public String lastPayParkFeeTime;
    public String deviceMac;
    public String deviceSN;
    public int deviceOperWay;
    public int chargeModel; //计费模式
    public int cancelBtnState;
    public int operLockBtnState;
    public int payBtnState;
    public int renewalBtnState;
    public int findPlateBtnState;
    public int navigationMode;
    public int gateType; //车道类型
    public int nextStationBtnState;//下一站按钮显示状态
    public int downLockDuration;//降锁时长
    public String keepTime;
    public int inds;//是否为访客车


    @Override
    public String toString() {
        return "NavigationInfo{" +
                "sourceCode='" + sourceCode + '\'' +
                ", url='" + url + '\'' +
                ", source='" + source + '\'' +
                ", floor='" + floor + '\'' +
                ", hashMode=" + hashMode +
                ", locationMode='" + locationMode + '\'' +
                ", parkingNumber='" + parkingNumber + '\'' +
                ", mapParam='" + mapParam + '\'' +
                ", reserveID=" + reserveID +
                ", parkNo=" + parkNo +
                ", parkName='" + parkName + '\'' +
                ", floorName='" + floorName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", placeNo='" + placeNo + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", vehicleState=" + vehicleState +
                ", reserveTime='" + reserveTime + '\'' +
                ", duration=" + duration +
                ", expireTime='" + expireTime + '\'' +
                ", placeType=" + placeType +
                ", serviceType=" + serviceType +
                ", otherMobile='" + otherMobile + '\'' +
                ", agentPay=" + agentPay +
                ", renewalNumber=" + renewalNumber +
                ", servicePayState=" + servicePayState +
                ", buttonShowState=" + buttonShowState +
                ", parkAddr='" + parkAddr + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", serviceFee=" + serviceFee +
                ", uid=" + uid +
                ", deviceState=" + deviceState +
                ", parkFeePayState=" + parkFeePayState +
                ", userMobile='" + userMobile + '\'' +
                ", groupNo=" + groupNo +
                ", placeEnergyType=" + placeEnergyType +
                ", navigationType=" + navigationType +
                ", strReserveID='" + strReserveID + '\'' +
                ", serverNowTime='" + serverNowTime + '\'' +
                ", timeOutDuration=" + timeOutDuration +
                ", lastPayParkFeeTime='" + lastPayParkFeeTime + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceOperWay=" + deviceOperWay +
                ", chargeModel=" + chargeModel +
                ", cancelBtnState=" + cancelBtnState +
                ", operLockBtnState=" + operLockBtnState +
                ", payBtnState=" + payBtnState +
                ", renewalBtnState=" + renewalBtnState +
                ", findPlateBtnState=" + findPlateBtnState +
                ", navigationMode=" + navigationMode +
                ", gateType=" + gateType +
                ", nextStationBtnState=" + nextStationBtnState +
                ", downLockDuration=" + downLockDuration +
                ", keepTime='" + keepTime + '\'' +
                ", inds=" + inds +
                '}';
    }

}
