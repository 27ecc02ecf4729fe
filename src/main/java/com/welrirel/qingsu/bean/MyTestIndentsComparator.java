/*
 * Sorts a mixed list of TarotH5IndentBeanResp.Data and FTReportListBeanResp.DataBean entries by
 * timestamp, in descending order. Each of the four type pairings casts both arguments into
 * instance fields, then calls compareTo on the timestamps. Those fields hold the last cast values
 * between calls.
 */
package com.welrirel.qingsu.bean;

import java.util.Comparator;

public class MyTestIndentsComparator implements Comparator {
    TarotH5IndentBeanResp.Data tarotH5IndentBean1;
    TarotH5IndentBeanResp.Data tarotH5IndentBean2;
    FTReportListBeanResp.DataBean ftReportListBean1;
    FTReportListBeanResp.DataBean ftReportListBean2;
    @Override
    public int compare(Object first, Object second) {
        // Any first argument that is not a TarotH5IndentBeanResp.Data goes to the else branch and
        // is cast as FTReportListBeanResp.DataBean. Passing any third type throws
        // ClassCastException.
        if (first instanceof TarotH5IndentBeanResp.Data){
            tarotH5IndentBean1 = (TarotH5IndentBeanResp.Data)first;
            if (second instanceof FTReportListBeanResp.DataBean){
                ftReportListBean1 = (FTReportListBeanResp.DataBean)second;
                // The second argument's timestamp is compared against the first's. This reverses
                // natural order, so a larger timestamp in second gives a positive result and sorts
                // second ahead.
                return ftReportListBean1.getTimestamp().compareTo(tarotH5IndentBean1.getTimestamp());
            }else {
                tarotH5IndentBean2 = (TarotH5IndentBeanResp.Data)second;
                return tarotH5IndentBean2.getTimestamp().compareTo(tarotH5IndentBean1.getTimestamp());
            }
        }else {
            ftReportListBean2 = (FTReportListBeanResp.DataBean)first;
            if (second instanceof FTReportListBeanResp.DataBean){
                ftReportListBean1 = (FTReportListBeanResp.DataBean)second;
                return ftReportListBean1.getTimestamp().compareTo(ftReportListBean2.getTimestamp());
            }else {
                tarotH5IndentBean1 = (TarotH5IndentBeanResp.Data)second;
                return tarotH5IndentBean1.getTimestamp().compareTo(ftReportListBean2.getTimestamp());
            }
        }
    }
}
