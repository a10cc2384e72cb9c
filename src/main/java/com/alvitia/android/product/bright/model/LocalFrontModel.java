/*
 * Describes a front picture held inside the app as a description string and a drawable resource
 * id, plus an int id marked @Id for the zilla db layer. type() always returns TYPE_LOCAL, and the
 * class is Serializable, so instances can go through Java serialization.
 */
package com.alvitia.android.product.bright.model;

import java.io.Serializable;

import zilla.libcore.db.Id;

/**
 * 本地图片的Model
 **/
public class LocalFrontModel implements Serializable,IFrontModel {


    public LocalFrontModel() {
    }

    /**
     * Leaves id at 0; FrontModelDataModel builds each of its entries this way.
     */
    public LocalFrontModel(String des, int resource) {
        this.des = des;
        this.resource = resource;
    }

    public LocalFrontModel(int id, String des, int resource) {
        this.id = id;
        this.des = des;
        this.resource = resource;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getDes() {
        return des;
    }

    @Override
    public int type() {
        return TYPE_LOCAL;
    }

    @Override
    public void setDes(String des) {
        this.des = des;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    /**
     * ID
     */
    @Id
    private int id;
    /**
     * 描述
     */
    private String des;
    /**
     * Rid
     */
    private int resource;

    /**
     * Prints under the label FrontModel, with id, des and resource in that order.
     */
    @Override
    public String toString() {
        return "FrontModel{" +
                "id=" + id +
                ", des=" + des +
                ", resource=" + resource +
                "}";
    }


}
