package com.welrirel.qingsu.bean;

import java.util.Comparator;

/**
 * Sorts a mixed list of tarot and fast-test orders by timestamp, newest first. Every branch
 * compares the second argument's timestamp to the first's.
 */
public class MyTestIndentsComparator implements Comparator {
    TarotH5IndentBeanResp.Data tarotH5IndentBean1;
    TarotH5IndentBeanResp.Data tarotH5IndentBean2;
    FTReportListBeanResp.DataBean ftReportListBean1;
    FTReportListBeanResp.DataBean ftReportListBean2;
    @Override
    public int compare(Object shelterDetailBean, Object shelterDetailBean2) {
        if (shelterDetailBean instanceof TarotH5IndentBeanResp.Data){
            tarotH5IndentBean1 = (TarotH5IndentBeanResp.Data)shelterDetailBean;
            if (shelterDetailBean2 instanceof FTReportListBeanResp.DataBean){
                ftReportListBean1 = (FTReportListBeanResp.DataBean)shelterDetailBean2;
                return ftReportListBean1.getTimestamp().compareTo(tarotH5IndentBean1.getTimestamp());
            }else {
                tarotH5IndentBean2 = (TarotH5IndentBeanResp.Data)shelterDetailBean2;
                return tarotH5IndentBean2.getTimestamp().compareTo(tarotH5IndentBean1.getTimestamp());
            }
        }else {
            // Anything that is not a TarotH5IndentBeanResp.Data is cast here, so any other type
            // throws ClassCastException. A null timestamp on the receiver throws
            // NullPointerException.
            ftReportListBean2 = (FTReportListBeanResp.DataBean)shelterDetailBean;
            if (shelterDetailBean2 instanceof FTReportListBeanResp.DataBean){
                ftReportListBean1 = (FTReportListBeanResp.DataBean)shelterDetailBean2;
                return ftReportListBean1.getTimestamp().compareTo(ftReportListBean2.getTimestamp());
            }else {
                tarotH5IndentBean1 = (TarotH5IndentBeanResp.Data)shelterDetailBean2;
                return tarotH5IndentBean1.getTimestamp().compareTo(ftReportListBean2.getTimestamp());
            }
        }
    }
}
