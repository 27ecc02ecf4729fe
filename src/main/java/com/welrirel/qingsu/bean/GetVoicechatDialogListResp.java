package com.welrirel.qingsu.bean;

import java.util.List;

/**
 * Reply to getLimitedTimeList: the limited-time call minutes, in the same entry form as
 * getResourceDetails gives them to the voice-chat time list dialog.
 */
public class GetVoicechatDialogListResp extends BaseBean {

    private List<GetResourceDetailsResp.DataBean> data;

    public List<GetResourceDetailsResp.DataBean> getData() {
        return data;
    }

    public void setData(List<GetResourceDetailsResp.DataBean> data) {
        this.data = data;
    }
}
