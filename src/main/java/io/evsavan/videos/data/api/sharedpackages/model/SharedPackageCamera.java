/*
 * Mutable data holder describing a camera in a shared package: its title, the SharedPackage it
 * refers to, and lists of archive and broadcast settings. Unlike the creation request it has no id
 * field and carries a SharedPackage reference instead. Every field is null after the no-argument
 * constructor, and the lists are kept by reference rather than copied.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

import java.util.List;

public class SharedPackageCamera {

    private String title;
    private SharedPackage sharedPackage;
    private List<SharedPackageCameraArchive> archives;
    private List<SharedPackageCameraBroadcast> broadcasts;

    public SharedPackageCamera() {
    }

    public SharedPackageCamera(String title, SharedPackage sharedPackage, List<SharedPackageCameraArchive> archives, List<SharedPackageCameraBroadcast> broadcasts) {
        this.title = title;
        this.sharedPackage = sharedPackage;
        this.archives = archives;
        this.broadcasts = broadcasts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SharedPackage getSharedPackage() {
        return sharedPackage;
    }

    public void setSharedPackage(SharedPackage sharedPackage) {
        this.sharedPackage = sharedPackage;
    }

    public List<SharedPackageCameraArchive> getArchives() {
        return archives;
    }

    public void setArchives(List<SharedPackageCameraArchive> archives) {
        this.archives = archives;
    }

    public List<SharedPackageCameraBroadcast> getBroadcasts() {
        return broadcasts;
    }

    public void setBroadcasts(List<SharedPackageCameraBroadcast> broadcasts) {
        this.broadcasts = broadcasts;
    }
}
