package talrivan.btonephone.com.model.directory.dto;

import talrivan.btonephone.com.utils.LanguageUtils;

/**
 * Contact detail of an external contact: its number and info text.
 */
public class LocalContactDetailContactDto extends LocalContactDetailDto {

    private String number;
    private String info;
    private Integer id;

    public LocalContactDetailContactDto() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isNumberSet() {
        return number != null;
    }

    public void setInfo(String info) {
        this.info = info;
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
        // An unset number never matches. An empty filter matches any set number, and a null filter
        // throws here once the number is set.
        if (this.isNumberSet() && (this.getNumber().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        return false;
    }
}
