/*
 * Plain bean of a package's id and title, each with a getter and setter; both stay null until they
 * are set.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

/**
 * The shared package a camera belongs to.
 */
public class SharedPackage {

    private String id;
    private String title;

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
}
