/*
 * Holds a group's mobile, fixed and fax numbers, status and type as a contact detail, with a null
 * check for each optional field. The overridden matchDetailsNumbers tests a search filter against
 * whichever numbers are set.
 */
package talrivan.btonephone.com.model.directory.dto;

import talrivan.btonephone.com.utils.LanguageUtils;

/**
 * Contact detail of a group: its numbers, status and group type.
 */
public class LocalContactDetailGroupDto extends LocalContactDetailDto {

    private String mobileNumber;
    private String fixedNumber;
    private String faxNumber;
    private String status;
    private String groupType;
    private Integer id;

    public LocalContactDetailGroupDto() {
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Null means unset. An empty string counts as set, and it matches an empty filter because
     * every string contains "".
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

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public boolean isFaxNumberSet() {
        return faxNumber != null;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isStatusSet() {
        return status != null;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean isGroupTypeSet() {
        return groupType != null;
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
        // The filter must not be null whenever a number is set, since it is lowercased here.
        // Numbers are tried in the order mobile, fixed, fax, and the first hit returns true.
        // Example: with filter "20", mobile null and fixed "0201", the mobile check is skipped and
        // "0201" contains "20", so the result is true.
        if (this.isMobileNumberSet() && (this.getMobileNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        } else if (this.isFixedNumberSet() && (this.getFixedNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        } else if (this.isFaxNumberSet() && (this.getFaxNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        // Also reached when all three numbers are null, whatever the filter.
        return false;
    }
}
