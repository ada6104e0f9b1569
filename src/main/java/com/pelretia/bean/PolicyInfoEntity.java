/*
 * Serializable web article with an id, title, summary, url and image. It is passed between screens
 * and stored as JSON, and the setters let code build one by hand.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * A shareable web article (ActivityShareHtml's "mPolicyInfo" extra); favourites are kept as Gson
 * JSON.
 */
public class PolicyInfoEntity implements Serializable {
    /**
     * Fixed, so stored or passed copies keep reading back after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only id starts empty; title, summary, url and img stay null until they are set.
     */
    private String id = "";
    private String title;
    private String summary;
    private String url;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
