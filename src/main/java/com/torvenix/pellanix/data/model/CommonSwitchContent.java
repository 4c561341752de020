/*
 * Groups twelve CommonSwitchEntity values, each under its own snake_case field. There is a getter
 * for every field and a setter for every field except mod_switch. Nothing here interprets the
 * entities.
 */
package com.torvenix.pellanix.data.model;

/**
 * Has only the implicit no-argument constructor, so every field starts null.
 */
public class CommonSwitchContent {
    /**
     * Only a getter exists for this field, so code using this class's methods cannot change it,
     * and getMod_switch returns null on a freshly built object.
     */
    private CommonSwitchEntity mod_switch;
    private CommonSwitchEntity bbs_config;
    private CommonSwitchEntity wish;
    /**
     * Despite the _id suffix, this field holds a CommonSwitchEntity like the others, not a number.
     */
    private CommonSwitchEntity tool_recommend_data_id;
    private CommonSwitchEntity bamen_mall_config;
    private CommonSwitchEntity bamen_help_config;
    private CommonSwitchEntity speed_up_config;
    private CommonSwitchEntity experience_task_switch;
    private CommonSwitchEntity account_written_off_config;
    private CommonSwitchEntity bamen_account_recycle_adv;
    private CommonSwitchEntity account_transaction_return_bmd;
    private CommonSwitchEntity bamen_auto_copy_content;


    /**
     * Callers must handle null, since any of the twelve getters returns null for a field that was
     * never set.
     */
    public CommonSwitchEntity getMod_switch() {
        return mod_switch;
    }


    public CommonSwitchEntity getBbs_config() {
        return bbs_config;
    }

    /**
     * Setters store the reference given, null included, and getters return that same reference, so
     * changes made through a returned entity also show up in this object.
     */
    public void setBbs_config(CommonSwitchEntity bbs_config) {
        this.bbs_config = bbs_config;
    }

    public CommonSwitchEntity getWish() {
        return wish;
    }

    public void setWish(CommonSwitchEntity wish) {
        this.wish = wish;
    }

    public CommonSwitchEntity getTool_recommend_data_id() {
        return tool_recommend_data_id;
    }

    public void setTool_recommend_data_id(CommonSwitchEntity tool_recommend_data_id) {
        this.tool_recommend_data_id = tool_recommend_data_id;
    }

    public CommonSwitchEntity getBamen_mall_config() {
        return bamen_mall_config;
    }

    public void setBamen_mall_config(CommonSwitchEntity bamen_mall_config) {
        this.bamen_mall_config = bamen_mall_config;
    }

    public CommonSwitchEntity getBamen_help_config() {
        return bamen_help_config;
    }

    public void setBamen_help_config(CommonSwitchEntity bamen_help_config) {
        this.bamen_help_config = bamen_help_config;
    }

    public CommonSwitchEntity getSpeed_up_config() {
        return speed_up_config;
    }

    public void setSpeed_up_config(CommonSwitchEntity speed_up_config) {
        this.speed_up_config = speed_up_config;
    }

    public CommonSwitchEntity getExperience_task_switch() {
        return experience_task_switch;
    }

    public void setExperience_task_switch(CommonSwitchEntity experience_task_switch) {
        this.experience_task_switch = experience_task_switch;
    }

    public CommonSwitchEntity getAccount_written_off_config() {
        return account_written_off_config;
    }

    public void setAccount_written_off_config(CommonSwitchEntity account_written_off_config) {
        this.account_written_off_config = account_written_off_config;
    }

    public CommonSwitchEntity getBamen_account_recycle_adv() {
        return bamen_account_recycle_adv;
    }

    public void setBamen_account_recycle_adv(CommonSwitchEntity bamen_account_recycle_adv) {
        this.bamen_account_recycle_adv = bamen_account_recycle_adv;
    }

    public CommonSwitchEntity getAccount_transaction_return_bmd() {
        return account_transaction_return_bmd;
    }

    public void setAccount_transaction_return_bmd(CommonSwitchEntity account_transaction_return_bmd) {
        this.account_transaction_return_bmd = account_transaction_return_bmd;
    }

    public CommonSwitchEntity getBamen_auto_copy_content() {
        return bamen_auto_copy_content;
    }

    public void setBamen_auto_copy_content(CommonSwitchEntity bamen_auto_copy_content) {
        this.bamen_auto_copy_content = bamen_auto_copy_content;
    }
}
