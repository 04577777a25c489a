/*
 * Loads the country list from a raw JSON resource, sorts it, inserts two header rows, and then
 * serves lookups by position, dialing prefix, ISO code and location id. readCodes deserializes
 * with Jackson and sorts with the popularity-and-localized-name comparator. Only after sorting
 * does it call prepareHeaders, which depends on every unranked entry already sitting after the
 * ranked ones. The find methods scan the list in order, return the first match, and fall back to
 * the shared UNKNOWN entry.
 */
package io.evsavan.videos.data.phonecodes;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.evsavan.videos.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CountryCodes implements Parcelable, Iterable<CountryCode> {

    /**
     * Shared fallback returned by every find method. Its popularity of -1 makes isHeader true, and
     * its location id makes isUnknown true.
     */
    public static final CountryCode UNKNOWN = CountryCode.create("unknown", "", "", "############", -1, CountryCode.LOCATION_ID_UNKNOWN);

    /**
     * A missing resource, a mapping error or an I/O error is printed and then ends in a
     * RuntimeException. Callers therefore get either a filled list or an exception, never null.
     */
    public static CountryCodes readCodes(Resources resources) {
        CountryCode.SortByPopularAndLocalizedNameComparator comparator = new CountryCode.SortByPopularAndLocalizedNameComparator(resources);
        try {
            InputStream inputStream = resources.openRawResource(R.raw.countries);
            List<CountryCode> codes = new ObjectMapper().readValue(new InputStreamReader(inputStream), new TypeReference<List<CountryCode>>(){});
            CountryCodes countryCodes = new CountryCodes(codes, comparator);
            countryCodes.prepareHeaders(resources);
            return countryCodes;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new RuntimeException("Cannot read raw resource");
    }

    private List<CountryCode> countryCodes = new ArrayList<>();

    /**
     * Restores the list written by writeList. The class loader lets each element be rebuilt
     * through CountryCode.CREATOR.
     */
    private CountryCodes(Parcel in) {
        countryCodes = in.readArrayList(CountryCode.class.getClassLoader());
    }

    private CountryCodes(Collection<CountryCode> codes, Comparator<CountryCode> comparator) {
        countryCodes.addAll(codes);
        // The sort must finish before prepareHeaders runs, because header placement depends on
        // rank order.
        Collections.sort(countryCodes, comparator);
    }

    private void prepareHeaders(Resources resources) {
        // Header rows get "9999" as ISO, code and mask and popularity -1. A letter ISO code never
        // equals "9999", so findByIsoCode skips them.
        CountryCode cHeaderPopular = CountryCode.create(resources.getString(R.string.popular).toUpperCase(), "9999", "9999", "9999", -1, CountryCode.LOCATION_ID_HEADER_POPULAR);
        CountryCode cHeaderOthers = CountryCode.create(resources.getString(R.string.others).toUpperCase(), "9999", "9999", "9999", -1, CountryCode.LOCATION_ID_HEADER_OTHERS);
        countryCodes.add(0, cHeaderPopular);
        // the "others" header goes before the first non-popular country
        int countriesWithoutPopularToIndex = -1;
        // The scan starts at 1 because the popular header now sits at index 0 and has popularity
        // -1.
        for(int i = 1; i < countryCodes.size(); i++) {
            if (countryCodes.get(i).getPopular() == 0) {
                if(countriesWithoutPopularToIndex == -1) {
                    countriesWithoutPopularToIndex = i;
                }
            }
        }
        // Example: sorted [A(1), B(2), C(0), D(0)] becomes [POPULAR, A, B, C, D] after the first
        // insert. The first zero is found at index 3, which gives [POPULAR, A, B, OTHERS, C, D].
        countryCodes.add(countriesWithoutPopularToIndex, cHeaderOthers);
    }

    public CountryCode getMostPopular() {
        for(CountryCode code : countryCodes) {
            if(code.getPopular() == 1) {
                return code;
            }
        }
        // When no entry has rank 1, this returns index 0, which after prepareHeaders is the
        // popular header row.
        return countryCodes.get(0);
    }

    public CountryCode findByPrefix(String prefix) {
        // Plus signs are removed, so "+44" and "44" both match a stored code "44". The match is
        // otherwise exact string equality.
        String stringCode = prefix.replaceAll("\\+", "");
        for(CountryCode code : countryCodes) {
            if(code.getCode().equals(stringCode)) {
                return code;
            }
        }
        return UNKNOWN;
    }

    public CountryCode findByIsoCode(String iso) {
        for(CountryCode code : countryCodes) {
            // Case-insensitive, so "de" matches a stored "DE".
            if(code.getIso().equalsIgnoreCase(iso)) {
                return code;
            }
        }
        return UNKNOWN;
    }

    public CountryCode findByLocationId(int locationId) {
        for(CountryCode code : countryCodes) {
            if(code.getLocationId() == locationId) {
                return code;
            }
        }
        return UNKNOWN;
    }

    public int size() {
        return countryCodes.size();
    }

    public CountryCode get(int position) {
        return countryCodes.get(position);
    }

    @Override
    public Iterator<CountryCode> iterator() {
        return countryCodes.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the list as it stands, header rows included, so an unparcelled copy keeps the
        // same positions.
        out.writeList(countryCodes);
    }

    public static final Creator<CountryCodes> CREATOR = new Creator<CountryCodes>() {
        @Override
        public CountryCodes createFromParcel(Parcel in) {
            return new CountryCodes(in);
        }

        @Override
        public CountryCodes[] newArray(int size) {
            return new CountryCodes[size];
        }
    };
}
