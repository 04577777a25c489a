/*
 * Parses one comma-separated caption entry into a CGRect and a person id, and reports whether the
 * entry is usable. The entry holds four coordinates and a person id, such as "10.5,20,30,40,7".
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models;

public class CaptionVisit {

    private Integer personId = 0;
    private CGRect rect;

    private boolean isCorrect;

    public CaptionVisit(String param) {
        init(param);
    }

    public CaptionVisit init(String param) {
        String[] separated = param.split(",");

        // Any field count other than five leaves isCorrect false, so isCorrect() rejects the
        // entry.
        if (separated.length != 5)
            return null;

        try {
            Double x1 = Double.parseDouble(separated[0]);
            Double y1 = Double.parseDouble(separated[1]);
            Double x2 = Double.parseDouble(separated[2]);
            Double y2 = Double.parseDouble(separated[3]);
            Integer personId = Integer.parseInt(separated[4]);

            this.rect = CGRect.CGRectMake(x1,y1,x2,y2);
            this.personId = personId;
        } catch (NumberFormatException ee) {
            return null;
        } finally {
            this.isCorrect = true;
        }

        return this;
    }

    public Integer getPersonId() {
        return personId;
    }

    public CGRect getRect() {
        return rect;
    }

    /**
     * Requires a positive id. A number that fails to parse leaves personId at its initial 0, so
     * such an entry also counts as incorrect.
     */
    public boolean isCorrect() {
        return isCorrect && this.personId > 0;
    }
}
