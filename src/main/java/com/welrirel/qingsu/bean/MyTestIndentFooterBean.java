/*
 * Carries no data and only reports item type 1015, so a multi-item adapter picks the layout
 * registered for that number.
 */
package com.welrirel.qingsu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyTestIndentFooterBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1015;
    }
}
