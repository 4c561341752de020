/*
 * One list row for the VIP centre, either a header or a privilege item depending on which
 * constructor builds it; all fields are final.
 */
package com.torvenix.pellanix.data.cashflow;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One row of the VIP centre's list: a section header ("会员特权") or one privilege.
 */
public class VipCenterSection extends JSectionEntity {

    private final boolean isHeader;
    private final String header;
    private final boolean isMore;
    private final VipPricilegeBean.UserVipPrivilegeVoEntity entity;

    /**
     * Header row: entity is set to null, so getEntity returns null for these rows.
     */
    public VipCenterSection(boolean isHeader, String header, boolean isMore) {
        this.isHeader = isHeader;
        this.header = header;
        this.isMore = isMore;
        this.entity = null;
    }

    /**
     * Item row: isHeader and isMore are false and header is null.
     */
    public VipCenterSection(VipPricilegeBean.UserVipPrivilegeVoEntity entity) {
        this.isHeader = false;
        this.header = null;
        this.isMore = false;
        this.entity = entity;
    }

    /**
     * Overrides the adapter's header test with the value fixed at construction.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public boolean isMore() {
        return isMore;
    }

    public VipPricilegeBean.UserVipPrivilegeVoEntity getEntity() {
        return entity;
    }
}
