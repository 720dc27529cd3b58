/*
 * Persists an image URI string with an int id and position through LitePal's DataSupport; setters
 * return this so they can be chained.
 */
package com.zx.administrator.seedfilingactivity.Class;

import org.litepal.crud.DataSupport;

public class ImageUri extends DataSupport {
    private String imgUri;
    private int id;
    /**
     * Holds whatever the caller stores; like id, it is 0 when never set.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public ImageUri setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getId() {
        return id;
    }

    public ImageUri setId(int id) {
        this.id = id;
        return this;
    }

    public String getImgUri() {
        return imgUri;
    }

    public ImageUri setImgUri(String imgUri) {
        this.imgUri = imgUri;
        return this;
    }
}
