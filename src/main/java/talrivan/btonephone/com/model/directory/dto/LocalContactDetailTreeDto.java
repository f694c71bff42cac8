/*
 * Holds a directory tree node's mobile and fixed numbers and its type as a contact detail, with a
 * null check for each. The overridden matchDetailsNumbers tests a search filter against the set
 * numbers.
 */
package talrivan.btonephone.com.model.directory.dto;

import talrivan.btonephone.com.utils.LanguageUtils;

/**
 * Contact detail of a directory tree node: its numbers and type.
 */
public class LocalContactDetailTreeDto extends LocalContactDetailDto {

    private String mobileNumber;
    private String fixedNumber;
    private String type;
    private Integer id;

    public LocalContactDetailTreeDto() {
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Only null counts as unset, so an empty number still takes part in matching.
     */
    public boolean isMobileNumberSet() {
        return mobileNumber != null;
    }

    public String getFixedNumber() {
        return fixedNumber;
    }

    public void setFixedNumber(String fixedNumber) {
        this.fixedNumber = fixedNumber;
    }

    public boolean isFixedNumberSet() {
        return fixedNumber != null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isTypeSet() {
        return type != null;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Matching is a case-insensitive substring search in the app locale over the set numbers, as
     * for a user.
     */
    @Override
    boolean matchDetailsNumbers(String filter) {
        // Mobile is tried before fixed, and both sides are lowercased in the app locale. Example:
        // with filter "44", mobile null and fixed "0441", the mobile check is skipped and "0441"
        // contains "44", so the result is true. An empty filter matches as soon as one number is
        // set.
        if (this.isMobileNumberSet() && (this.getMobileNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        } else if (this.isFixedNumberSet() && (this.getFixedNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        // Reached when neither number is set or neither contains the filter.
        return false;
    }
}
