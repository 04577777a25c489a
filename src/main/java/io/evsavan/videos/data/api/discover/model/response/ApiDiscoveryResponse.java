/*
 * Discovery result listing servers plus a checkPhone flag. Lombok builds the accessors, builder
 * and constructors, and Parcelable lets the object pass between Android components. Only the
 * server list goes into the Parcel, so the checkPhone of a rebuilt instance is false.
 */
package io.evsavan.videos.data.api.discover.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ApiDiscoveryResponse implements Parcelable {
    private List<ApiServer> servers;
    private boolean checkPhone;

    protected ApiDiscoveryResponse(Parcel in) {
        // Reading with ApiServer.CREATOR must match the writeTypedList call in writeToParcel,
        // because each element is rebuilt by that creator.
        servers = in.createTypedArrayList(ApiServer.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(servers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<ApiDiscoveryResponse> CREATOR = new Creator<ApiDiscoveryResponse>() {
        @Override
        public ApiDiscoveryResponse createFromParcel(Parcel in) {
            return new ApiDiscoveryResponse(in);
        }

        @Override
        public ApiDiscoveryResponse[] newArray(int size) {
            return new ApiDiscoveryResponse[size];
        }
    };
}
