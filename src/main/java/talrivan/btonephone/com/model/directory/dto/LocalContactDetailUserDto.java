/*
 * Carries the detail fields of a user contact, each with a getter, a setter and, for the nullable
 * ones, an is...Set check. Its one piece of logic, matchDetailsNumbers, lets LocalContactDto's
 * filter match on mobile, fixed and fax numbers as a case-insensitive substring search.
 */
package talrivan.btonephone.com.model.directory.dto;

import talrivan.btonephone.com.utils.LanguageUtils;

public class LocalContactDetailUserDto extends LocalContactDetailDto {


    private String mobileNumber;
    private String fixedNumber;
    private String faxNumber;
    private String email;
    private String position;
    private String presenceStatus;
    /**
     * A plain boolean, so it has no unset state and no is...Set check.
     */
    private boolean inCall;
    private String location;
    /**
     * Boxed Integer, so it can be null until set.
     */
    private Integer id;

    public LocalContactDetailUserDto() {
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Each is...Set method is just a null test, so an empty string still counts as set.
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailSet() {
        return email != null;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isPositionSet() {
        return position != null;
    }

    public String getPresenceStatus() {
        return presenceStatus;
    }

    public void setPresenceStatus(String presenceStatus) {
        this.presenceStatus = presenceStatus;
    }

    public boolean isPresenceStatusSet() {
        return presenceStatus != null;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isLocationSet() {
        return location != null;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Checks mobile, then fixed, then fax number, returning true at the first one that contains
     * the filter; unset numbers are skipped, and email, position and location are never searched.
     * Both sides are lowercased with the LanguageUtils locale, so filter "555" matches mobile "+1
     * 555 0100". Returns false when no set number contains the filter.
     */
    @Override
    boolean matchDetailsNumbers(String filter) {
        if (this.isMobileNumberSet() && (getMobileNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        } else if (this.isFixedNumberSet() && (this.getFixedNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        } else if (this.isFaxNumberSet() && (this.getFaxNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        return false;
    }
}
