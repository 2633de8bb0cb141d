package com.zalvavo.news977.models;

import java.io.Serializable;

/**
 * One help page: a drawable resource id and its caption. Serializable, since HelpFragment gets it
 * through its arguments.
 */
public class HelpPages implements Serializable {

    private int id;
    private int image;
    private String caption;

    public HelpPages(int id, int image, String caption) {
        this.id = id;
        this.image = image;
        this.caption = caption;
    }

    public int getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }
}
