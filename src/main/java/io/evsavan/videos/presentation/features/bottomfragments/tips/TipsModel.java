/*
 * Mutable holder for one tip: an alias string, a placeholder drawable resource, a video URI, and
 * title and detail string resource ids. The five-argument constructor takes detail before title,
 * so positional callers must keep that order. The no-argument constructor leaves alias and URI
 * null.
 */
package io.evsavan.videos.presentation.features.bottomfragments.tips;

public class TipsModel {

  private String alias;
  private int placeholder;
  /**
   * The adapter calls isEmpty() on this, so it must be non-null when bound.
   */
  private String videoUri;
  private int title;
  private int detail;

  public TipsModel() {}

  public TipsModel(String alias, int placeholder, String videoUri, int detail, int title) {
    this.alias = alias;
    this.placeholder = placeholder;
    this.videoUri = videoUri;
    this.title = title;
    this.detail = detail;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public int getPlaceholder() {
    return placeholder;
  }

  public void setPlaceholder(int placeholder) {
    this.placeholder = placeholder;
  }

  public String getVideoUri() {
    return videoUri;
  }

  public void setVideoUri(String videoUri) {
    this.videoUri = videoUri;
  }

  public int getTitle() {
    return title;
  }

  public void setTitle(int title) {
    this.title = title;
  }

  public int getDetail() {
    return detail;
  }

  public void setDetail(int detail) {
    this.detail = detail;
  }
}
