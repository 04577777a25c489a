/*
 * Holds one country's dialing entry (name, ISO code, dialing code, number mask, popularity rank,
 * location id) and carries it between Android components as a Parcelable. Two orderings share one
 * rank rule: ranked entries (popular non-zero) come first in ascending rank, and unranked entries
 * (zero) come last. compareTo breaks ties by the raw name. The nested comparator breaks ties by
 * collating getLocalizedName under the default locale. A negative popularity marks list header
 * rows, and the location id constants tag the unknown entry and the two headers.
 */
package io.evsavan.videos.data.phonecodes;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CountryCode implements Parcelable, Comparable<CountryCode> {

    /**
     * Sentinel location ids: isUnknown tests the first one, and CountryCodes tags its two header
     * rows with the other two.
     */
    public static final int LOCATION_ID_UNKNOWN = -1;
    public static final int LOCATION_ID_HEADER_POPULAR = -2;
    public static final int LOCATION_ID_HEADER_OTHERS = -3;

    /**
     * The mask argument is stored in the format field; getFormat returns it.
     */
    public static CountryCode create(String name, String iso, String code, String mask, int popular, int locationId) {
        return new CountryCode(name, iso, code, mask, popular, locationId);
    }

    private String format;
    private String name;
    private String iso;
    private String code;
    private int popular;
    private int locationId;

    /**
     * Leaves every string null and both ints zero, so a JSON mapper can build the object through
     * the setters.
     */
    public CountryCode() {
    }

    public CountryCode(String name, String iso, String code, String format, int popular, int locationId) {
        this.name = name;
        this.iso = iso;
        this.code = code;
        this.format = format;
        this.popular = popular;
        this.locationId = locationId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, then two
     * ints. Changing one side without the other shifts every later field.
     */
    protected CountryCode(Parcel in) {
        name = in.readString();
        iso = in.readString();
        code = in.readString();
        format = in.readString();
        popular = in.readInt();
        locationId = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getPopular() {
        return popular;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    @Override
    public int compareTo(CountryCode o) {
        // Example: ranks 2 and 5 give 2 - 5 = -3, so rank 2 sorts first. Ranks 0 and 3 give 1, so
        // the unranked entry goes after. Equal ranks fall to String.compareTo on names, which is
        // case-sensitive and ignores locale.
        if(getPopular() == o.getPopular()) {
            return getName().compareTo(o.getName());
        } else {
            if(getPopular() == 0) {
                return 1;
            } else if(o.getPopular() == 0){
                return -1;
            } else {
                return getPopular() - o.getPopular();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.iso);
        dest.writeString(this.code);
        dest.writeString(this.format);
        dest.writeInt(this.popular);
        dest.writeInt(this.locationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Header rows are created with popularity -1. CountryCodes.UNKNOWN also has -1, so isHeader is
     * true for it as well.
     */
    public boolean isHeader() {
        return getPopular() < 0;
    }

    public boolean isUnknown() {
        return getLocationId() == LOCATION_ID_UNKNOWN;
    }

    public String getLocalizedName(Resources resources) {
        return "LOCALIZED STRING";
    }

    public static class SortByPopularAndLocalizedNameComparator implements Comparator<CountryCode> {
        private final Resources resources;
        private final Collator collator;

        public SortByPopularAndLocalizedNameComparator(Resources resources) {
            this.resources = resources;
            // The locale is captured once at construction, so a later change of default locale
            // does not reach an existing comparator.
            collator = Collator.getInstance(Locale.getDefault());
            // PRIMARY strength ignores case and accent differences, so "Å" and "a" compare equal.
            collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(CountryCode code1, CountryCode code2) {
            // Uses the same rank rule as compareTo; only the tie-break differs.
            if(code1.getPopular() == code2.getPopular()) {
                String localizedName1 = code1.getLocalizedName(resources);
                String localizedName2 = code2.getLocalizedName(resources);
                return collator.compare(localizedName1, localizedName2);
            } else {
                if(code1.getPopular() == 0) {
                    return 1;
                } else if(code2.getPopular() == 0){
                    return -1;
                } else {
                    return code1.getPopular() - code2.getPopular();
                }
            }
        }
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel in) {
            return new CountryCode(in);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
