/*
 * List entry with no data whose only content is view type 1011.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UnLoginBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1011;
    }
}
