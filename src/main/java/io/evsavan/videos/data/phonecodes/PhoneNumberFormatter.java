/*
 * Lays user-typed characters into a phone mask whose '#' characters are fill slots, after the
 * country prefix has been stripped from the mask. set derives the trimmed mask, the digit and slot
 * counts, an overflow tail and a reusable char buffer. format then copies that mask into the
 * buffer and fills slots left to right. set must run before format, because format uses the buffer
 * and mask that set builds.
 */
package io.evsavan.videos.data.phonecodes;

import java.util.Arrays;
import java.util.regex.Pattern;

public class PhoneNumberFormatter {
    public static final Pattern STRIP_NON_DIGIT_PATTERN = Pattern.compile("\\D");
    public static final Pattern STRIP_NON_PLACEHOLDER_SYMBOL_PATTERN = Pattern.compile("[^#]");

    private String mask;
    private String maskWithOverflow;
    private int digitsCount;
    private int placeholderCount;
    private boolean hasLeadingZero;
    private char[] data;
    private String code;

    public PhoneNumberFormatter() {
    }

    public PhoneNumberFormatter(String code, String mask) {
        set(code, mask);
    }

    public void set(String code, String mask) {
        this.code = code;
        // Example: code "7" and mask "+7-(###) ###-##-##" give "(###) ###-##-##". The regex
        // removes "+7" and an optional dash, and trim drops surrounding spaces.
        this.mask = mask.replaceAll("\\+"+code + "-?", "").trim();
        // digitsCount counts digits left in the mask; placeholderCount counts '#'. For the example
        // above these are 0 and 10.
        this.digitsCount = STRIP_NON_DIGIT_PATTERN.matcher(this.mask).replaceAll("").length();
        this.placeholderCount = STRIP_NON_PLACEHOLDER_SYMBOL_PATTERN.matcher(this.mask).replaceAll("").length();
        String overflowMask = getOverflowMask();
        this.maskWithOverflow = this.mask.concat(overflowMask);
        initArray();
    }

    public String getMask() {
        return mask;
    }

    private void clear() {
        Arrays.fill(data, '\0');
    }

    private void initArray() {
        // The buffer is reallocated only when the mask length changes, so repeated format calls
        // reuse it.
        if(data == null || data.length != maskWithOverflow.length()) {
            data = new char[maskWithOverflow.length()];
        }
    }

    private void copyMask() {
        initArray();
        for(int i = 0; i < maskWithOverflow.length(); i++) {
            data[i] = maskWithOverflow.charAt(i);
        }
    }

    public CharSequence format(CharSequence userInput) {
        clear();
        hasLeadingZero = false;
        // A leading '0' is removed and the rest trimmed before filling. It comes back as a "0 "
        // prefix on the result, and hasLeadingZero reports it.
        if(userInput.length() > 0 && userInput.charAt(0) == '0') {
            hasLeadingZero = true;
            userInput = userInput.subSequence(1, userInput.length()).toString().trim();
        }

        copyMask();
        int slotIndex = nextPlaceholderIndex(0);
        // input characters matching the mask's fixed digits are skipped
        int userInputIndex = digitsCount;
        while(userInputIndex < userInput.length() && slotIndex >= 0) {
            char symbol = userInput.charAt(userInputIndex);
            data[slotIndex] = symbol;

            slotIndex++;
            slotIndex = nextPlaceholderIndex(slotIndex);
            userInputIndex++;
        }

        CharSequence result;
        // -1 means every slot was filled, so the whole buffer is returned. Otherwise output stops
        // at the next empty slot and keeps any literals before it. Example: mask "(###) ###" with
        // input "123" stops at index 6 and yields "(123) ".
        if(slotIndex < 0) {
            result = ""+ new String(data);
        } else {
            result = new String(data, 0, slotIndex);
        }
        return hasLeadingZero ? "0 " + result : result;
    }

    public int length() {
        return maskWithOverflow.length();
    }

    /**
     * Returns the first '#' at or after position, or -1 when none remains.
     */
    private int nextPlaceholderIndex(int position) {
        int slotIndex = position;
        while(slotIndex < data.length) {
            if(data[slotIndex] == '#') {
                return slotIndex;
            } else {
                slotIndex++;
            }
        }
        return -1;
    }

    public boolean hasLeadingZero() {
        return hasLeadingZero;
    }

    private String getOverflowMask() {
        // Pads so that code length plus mask digits plus slots reach 15, using extra '#' slots
        // after a space. Example: code "7", no digits and 10 slots give 15 - 11 = 4, so " ####" is
        // appended.
        int overflowMaskLength = Math.max(0, 15 - (code.length() + digitsCount + placeholderCount));
        if(overflowMaskLength == 0) {
            return "";
        }
        char[] overflowMask = new char[overflowMaskLength];
        Arrays.fill(overflowMask, '#');
        return " " + new String(overflowMask);
    }
}
