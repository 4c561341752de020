package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * 领取到的礼包：名称、兑换码与使用说明
 */
public class GiftInfoEntity implements Serializable {
    private String name;
    private String cdk;
    private String instructions;

    public String getName() {
        return name;
    }

    public String getCdk() {
        return cdk;
    }

    public String getInstructions() {
        return instructions;
    }
}
