/*
 * Mutable data holder for one camera entry in a shared-package creation request: an id and a
 * title, plus lists of archive and broadcast settings. The no-argument constructor and the setters
 * let it be built step by step. The full constructor stores the given lists by reference, so later
 * changes to those lists show through the getters.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

import java.util.List;

public class CreateSharedPackageCameraRequest {

    private String id;
    private String title;
    private List<SharedPackageCameraArchive> archives;
    private List<SharedPackageCameraBroadcast> broadcasts;

    public CreateSharedPackageCameraRequest() {
    }

    public CreateSharedPackageCameraRequest(String id, String title, List<SharedPackageCameraArchive> archives, List<SharedPackageCameraBroadcast> broadcasts) {
        this.id = id;
        this.title = title;
        this.archives = archives;
        this.broadcasts = broadcasts;
    }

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
