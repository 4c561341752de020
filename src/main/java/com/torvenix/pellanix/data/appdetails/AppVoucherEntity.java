/*
 * Describes one voucher: identifiers, amounts in both int and display-string form, stock counts,
 * validity text and several int type codes. It is a plain Serializable bean, which lets
 * AppInfoEntity carry a list of them in vouchers when it is serialized. No method computes or
 * checks anything. Every relation between fields, such as remaining against total stock, has to be
 * kept by whoever fills the object.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

public class AppVoucherEntity implements Serializable {

    private int appId;
    /**
     * faceAmount and faceAmountStr are independent, and setting one does not update the other, so
     * a voucher can carry a display string that disagrees with the number.
     */
    private int faceAmount;
    private String faceAmountStr;
    private String icon;
    private int id;
    private String name;
    /**
     * pageNum and pageSize sit on each voucher rather than on a list wrapper, and nothing in this
     * class reads them.
     */
    private int pageNum;
    private int pageSize;
    /**
     * receiveStatus is a raw int code with no constants or checks here, and unknown values pass
     * through unchanged.
     */
    private int receiveStatus;
    private String receiveTermStr;
    /**
     * Nothing enforces 0 ≤ remainNum ≤ totalNum, because the setters accept any int, negatives
     * included. A caller computing claimed stock as totalNum - remainNum, e.g. 100 - 37 = 63, must
     * guard the bounds itself.
     */
    private int remainNum;
    /**
     * Split in the same way as the face amount: requirementAmount and requirementAmountStr are set
     * separately and never reconciled.
     */
    private int requirementAmount;
    private String requirementAmountStr;
    private int suitScope;
    private String terminal;
    private int totalNum;
    /**
     * type and voucherType are two separate int fields, and neither is derived from the other.
     */
    private int type;
    private int useCondition;
    private int validWay;
    private String validityStr;
    private String voucherNo;
    private int voucherType;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getFaceAmount() {
        return faceAmount;
    }

    public void setFaceAmount(int faceAmount) {
        this.faceAmount = faceAmount;
    }

    public String getFaceAmountStr() {
        return faceAmountStr;
    }

    public void setFaceAmountStr(String faceAmountStr) {
        this.faceAmountStr = faceAmountStr;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getReceiveTermStr() {
        return receiveTermStr;
    }

    public void setReceiveTermStr(String receiveTermStr) {
        this.receiveTermStr = receiveTermStr;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getRequirementAmount() {
        return requirementAmount;
    }

    public void setRequirementAmount(int requirementAmount) {
        this.requirementAmount = requirementAmount;
    }

    public String getRequirementAmountStr() {
        return requirementAmountStr;
    }

    public void setRequirementAmountStr(String requirementAmountStr) {
        this.requirementAmountStr = requirementAmountStr;
    }

    public int getSuitScope() {
        return suitScope;
    }

    public void setSuitScope(int suitScope) {
        this.suitScope = suitScope;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(int useCondition) {
        this.useCondition = useCondition;
    }

    public int getValidWay() {
        return validWay;
    }

    public void setValidWay(int validWay) {
        this.validWay = validWay;
    }

    public String getValidityStr() {
        return validityStr;
    }

    public void setValidityStr(String validityStr) {
        this.validityStr = validityStr;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }
}
