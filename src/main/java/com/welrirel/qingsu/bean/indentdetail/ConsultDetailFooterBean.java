/*
 * List entry with no data whose only content is view type 1010.
 */
package com.welrirel.qingsu.bean.indentdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ConsultDetailFooterBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1010;
    }
}
