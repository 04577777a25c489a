/*
 * Server entry with a title and a URL. It can be built through Lombok or rebuilt from a Parcel,
 * where the fields are read back in the same order they were written.
 */
package io.evsavan.videos.data.api.discover.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ApiServer implements Parcelable {
    private String title;
    private String url;
    /**
     * Being transient, this flag is skipped by Java serialization, and it is also left out of the
     * Parcel.
     */
    private transient boolean isPhoneExist;

    protected ApiServer(Parcel in) {
        // The title must be read before the url because writeToParcel writes them in that order.
        // Swapping either side would exchange the two values.
        title = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    /**
     * Android finds this creator by name, and ApiDiscoveryResponse uses it to rebuild its list.
     */
    public static final Creator<ApiServer> CREATOR = new Creator<ApiServer>() {
        @Override
        public ApiServer createFromParcel(Parcel in) {
            return new ApiServer(in);
        }

        @Override
        public ApiServer[] newArray(int size) {
            return new ApiServer[size];
        }
    };
}
