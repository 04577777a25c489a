/*
 * Lombok builds the full constructor in field order, from filter to descending. Under the empty
 * constructor, offset and count start at 0 and descending starts at false.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Query of the shared packages list: filter and access type, the offset/count window and the sort.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class GetSharedPackagesRequest {

    private String filter;
    private String accessType;
    private int offset;
    private int count;
    private String sortBy;
    private boolean descending;

}
