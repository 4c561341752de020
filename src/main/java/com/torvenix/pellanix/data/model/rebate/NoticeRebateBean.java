package com.torvenix.pellanix.data.model.rebate;

import java.util.List;

/**
 * The rebate notice of a game: whether there is one for the user (readFlag) and the rebate gifts.
 */
public class NoticeRebateBean {

    /**
     * Absent reads as false, which means no notice; read rebatePropsVos only when this is true.
     */
    private boolean readFlag;
    private List<RebateGiftCodeBean> rebatePropsVos;

    public boolean isReadFlag() {
        return readFlag;
    }

    public List<RebateGiftCodeBean> getRebatePropsVos() {
        return rebatePropsVos;
    }
}
