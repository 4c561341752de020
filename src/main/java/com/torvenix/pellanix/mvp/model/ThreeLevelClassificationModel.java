/*
 * Loads the data for the three-level classification screen, the tabs for a code and the child
 * classifications of a parent, both delegated unchanged to the shared app-detail module.
 */
package com.torvenix.pellanix.mvp.model;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.http.BmAppDetailModule;
import com.torvenix.pellanix.mvp.contract.ThreeLevelClassificationContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class ThreeLevelClassificationModel implements ThreeLevelClassificationContract.Model {
    @Override
    public Flowable<DataObject<List<TagListEntity>>> getTabByCode(Map<String, Object> params) {
        return BmAppDetailModule.getInstance().getTabByCode(params);
    }

    @Override
    public Flowable<DataObject<List<BmIndicatorChildEntity>>> getClassifyByParentId(Map<String, Object> params) {
        // Returns the child entries as BmIndicatorChildEntity, while getTabByCode returns
        // TagListEntity items.
        return BmAppDetailModule.getInstance().getClassifyByParentId(params);
    }
}
