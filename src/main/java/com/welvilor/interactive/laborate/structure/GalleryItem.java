/*
 * One gallery image, Serializable so it can be passed as an Intent extra.
 */
package com.welvilor.interactive.laborate.structure;

import java.io.Serializable;

/**
 * One gallery picture.
 */
public class GalleryItem implements Serializable {

    /**
     * The id has a setter only; just img can be read back.
     */
    private String id;
    private String img;

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
