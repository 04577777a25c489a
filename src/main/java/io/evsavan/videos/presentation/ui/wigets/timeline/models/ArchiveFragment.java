/*
 * Timeline fragment model with a start time, duration, offset, nested motion fragments and a type.
 * Lombok @Data generates the accessors that satisfy TimelineFragmentInterface, plus equals,
 * hashCode and toString.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.evsavan.videos.data.api.cameras.model.ArchiveFragmentType;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ArchiveFragment implements TimelineFragmentInterface {

  @JsonDeserialize(using = DateArchiveFragmentJsonSerializer.class)
  private Date time;
  private int duration;
  private int offset;
  private List<ArchiveFragment> motions;
  /**
   * Defaults to RECORDING unless set. The five-argument constructor assigns whatever it is given,
   * null included.
   */
  private ArchiveFragmentType type = ArchiveFragmentType.RECORDING;

  public ArchiveFragment() {}

  public ArchiveFragment(Date time, int duration, int offset, List<ArchiveFragment> motions,
      ArchiveFragmentType type) {
    this.time = time;
    this.duration = duration;
    this.offset = offset;
    this.motions = motions;
    this.type = type;
  }
}
