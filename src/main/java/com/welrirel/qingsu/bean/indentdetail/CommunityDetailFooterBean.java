/*
 * List entry with no data whose only content is view type 1012.
 */
package com.welrirel.qingsu.bean.indentdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommunityDetailFooterBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1012;
    }
}
