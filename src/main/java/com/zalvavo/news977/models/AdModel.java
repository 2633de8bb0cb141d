package com.zalvavo.news977.models;

import java.io.Serializable;

/**
 * One advertisement: its image and the link a tap opens. Serializable, since AdFragment gets it
 * through its arguments.
 */
public class AdModel implements Serializable {

    private String id;
    private String imageURL;
    private String adLink;

    public AdModel(String id, String imageURL, String adLink) {
        this.id = id;
        this.imageURL = imageURL;
        this.adLink = adLink;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAdLink() {
        return adLink;
    }
}
