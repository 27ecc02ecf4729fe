/*
 * Question row with three image-and-caption pairs (left, middle and right), shown as view type
 * 1005. Unlike the other answer rows, item_type has a getter and setter. getItemType still returns
 * the constant 1005, so the stored item_type never reaches the adapter. Each image field pairs
 * with the text field of the same position, and both may be set or left null on their own.
 */
package com.welrirel.qingsu.bean.indentdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QuestionBean implements MultiItemEntity {

    /**
     * item_type : 1005
     * question : xxxxxxxxxxxx(问题)

     * leftImg : xxxx (左图)
     * leftTxt :(左图对应的文字)

     * middleImg : xxxx (中间图)
     * middleTxt : (中间图对应的文字)

     * rightImg : xxxx(右图)
     * rightTxt : (右图对应的文字)
     */

    private int item_type;
    private String question;
    private String leftImg;
    private String leftTxt;
    private String middleImg;
    private String middleTxt;
    private String rightImg;
    private String rightTxt;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(String leftImg) {
        this.leftImg = leftImg;
    }

    public String getLeftTxt() {
        return leftTxt;
    }

    public void setLeftTxt(String leftTxt) {
        this.leftTxt = leftTxt;
    }

    public String getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(String middleImg) {
        this.middleImg = middleImg;
    }

    public String getMiddleTxt() {
        return middleTxt;
    }

    public void setMiddleTxt(String middleTxt) {
        this.middleTxt = middleTxt;
    }

    public String getRightImg() {
        return rightImg;
    }

    public void setRightImg(String rightImg) {
        this.rightImg = rightImg;
    }

    public String getRightTxt() {
        return rightTxt;
    }

    public void setRightTxt(String rightTxt) {
        this.rightTxt = rightTxt;
    }

    public int getItem_type() {
        return item_type;
    }

    /**
     * Changes only the stored field. The row's view type stays 1005, because getItemType does not
     * read item_type.
     */
    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        // Constant, so every QuestionBean uses one layout whatever item_type holds.
        return 1005;
    }
}
