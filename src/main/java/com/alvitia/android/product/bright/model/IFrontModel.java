/*
 * Contract for a front picture: an editable description plus a type code, TYPE_LOCAL or TYPE_EXT.
 */
package com.alvitia.android.product.bright.model;

/**
 * 图片的模型
 **/
public interface IFrontModel {
    /**
     * 本地
     */
    int TYPE_LOCAL = 1;
    /**
     * 远端
     */
    int TYPE_EXT = 2;

    String getDes();

    void setDes(String des);

    int type();
}
