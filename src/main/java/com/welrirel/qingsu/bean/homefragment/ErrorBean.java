/*
 * List entry with no data that only reports multi-item view type 1004.
 */
package com.welrirel.qingsu.bean.homefragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ErrorBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1004;
    }
}
