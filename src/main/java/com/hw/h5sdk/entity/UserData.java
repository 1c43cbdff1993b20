/*
 * Serializable holder of a user's identity, nonce, timestamp and signature values, with plain
 * getters and setters and no checks, so instances can be passed as Intent extras or written to
 * object streams.
 */
package com.hw.h5sdk.entity;

import java.io.Serializable;

public class UserData implements Serializable
{
    private String key;
    private String nonceStr;
    /**
     * userType defaults to 0 until set, and the class accepts any int.
     */
    private int userType;//用户类型
    private String funcId;
    /**
     * A long with no unit enforced; it stays 0 until setTimestamp is called.
     */
    private long timestamp;
    private String signature;
    private String mobile;
    private String extande;
    private String extandeed;
    private String thirdAppID;

    public void setThirdAppID(String thirdAppID)
    {
        this.thirdAppID = thirdAppID;
    }

    public String getThirdAppID()
    {
        return thirdAppID;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getMobile()
    {
        return mobile;
    }

    /**
     * The signature is stored as given; nothing here computes it or checks it against the other
     * fields.
     */
    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public String getSignature()
    {
        return signature;
    }


    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setFuncId(String funcId)
    {
        this.funcId = funcId;
    }

    public String getFuncId()
    {
        return funcId;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public int getUserType()
    {
        return userType;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    public String getNonceStr()
    {
        return nonceStr;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }


}
