/*
 * A contact as the directory screens use it, passed between components as a Parcelable and
 * searched by matchFilter. Parcelling writes thirteen fields as one Object array in a fixed order,
 * and the Parcel constructor reads them back by the same indexes. matchFilter splits the search
 * text on whitespace and asks each word to appear in the first name, last name, extension, detail
 * numbers or, for users, the department. Equality needs both id and type to match, and hashCode
 * uses the id alone.
 */
package talrivan.btonephone.com.model.directory.dto;

import android.os.Parcel;
import android.os.Parcelable;

import talrivan.btonephone.com.directory.constant.DirectoryType;
import talrivan.btonephone.com.utils.LanguageUtils;

public class LocalContactDto implements Parcelable {


    private Integer id;
    private Integer nodeId;

    private String firstName;
    private String middleName;
    private String lastName;
    private String department;
    private String title;

    private DirectoryType type;

    private String extension;

    private Integer color;
    private Integer androidId;

    private boolean isFavorite;

    /**
     * Not part of the parcel array, so a contact rebuilt from a Parcel has a null detailDto and
     * matches no detail numbers.
     */
    public LocalContactDetailDto detailDto;

    private String notes;

    public LocalContactDto() {
    }

    public LocalContactDto(Parcel in) {
        // The indexes below must follow the order of the array in writeToParcel; adding a field
        // means adding it at the same position in both.
        final Object[] data = in.readArray(Object.class.getClassLoader());


        id = (Integer) data[0];
        nodeId = (Integer) data[1];
        firstName = (String) data[2];
        middleName = (String) data[3];
        lastName = (String) data[4];
        department = (String) data[5];
        title = (String) data[6];
        // The type travels as its enum name and is turned back with valueOf.
        type = DirectoryType.valueOf((String) data[7]);
        extension = (String) data[8];
        color = (Integer) data[9];
        androidId = (Integer) data[10];
        // isFavorite was boxed into a Boolean when written, so it is unboxed here.
        isFavorite = (Boolean) data[11];
        notes = (String) data[12];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type.name() requires type to be non-null when the contact is written.
        final Object[] data = { id, nodeId, firstName, middleName, lastName, department, title, type.name(), extension, color, androidId, isFavorite, notes };

        dest.writeArray(data);
    }

    public static final Parcelable.Creator<LocalContactDto> CREATOR = new Parcelable.Creator<LocalContactDto>() {
        public LocalContactDto createFromParcel(Parcel in) {
            return new LocalContactDto(in);
        }

        public LocalContactDto[] newArray(int size) {
            return new LocalContactDto[size];
        }
    };

    public LocalContactDetailDto getDetailDto() {
        return detailDto;
    }

    public void setDetailDto(LocalContactDetailDto detailDto) {
        this.detailDto = detailDto;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNodeId() {
        return nodeId;
    }

    public void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public DirectoryType getType() {
        return type;
    }

    public void setType(DirectoryType type) {
        this.type = type;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isFirstNameSet() {
        return firstName != null;
    }

    public boolean isMiddleNameSet() {
        return middleName != null;
    }

    public boolean isLastNameSet() {
        return lastName != null;
    }

    public boolean isExtensionSet() {
        return extension != null;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public boolean isColorSet() {
        return color != null;
    }

    public boolean isDepartmentSet() {
        return department != null;
    }

    public Integer getAndroidId() {
        return androidId;
    }

    public void setAndroidId(Integer androidId) {
        this.androidId = androidId;
    }

    public boolean isAndroidIdSet() {
        return androidId != null;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitleSet() {
        return title != null;
    }

    public boolean isNoteSet() {
        // Unlike the other is...Set checks, an empty note also counts as unset.
        return notes != null && !notes.equals("");
    }

    public String getNote() {
        return notes;
    }

    public void setNote(String notes) {
        this.notes = notes;
    }

    /**
     * Every whitespace-separated word must match at least one field, and the first word that
     * matches none returns false. For "ann 12", a contact with first name "Anna" and extension
     * "1234" passes, since "ann" hits the first name and "12" the extension. An empty constraint
     * splits into one empty word, which every set field contains, so it passes whenever one of the
     * searched fields is set; leading spaces add such an empty word too.
     */
    public boolean matchFilter(CharSequence constraint) {
        final String[] filterArray = constraint.toString().split("\\s+");
        for (String filter : filterArray) {
            if (matchFirstName(filter) || matchLastName(filter) || matchNumbers(filter) || matchDepartment(filter)) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    private boolean matchFirstName(String filter) {
        if (this.isFirstNameSet() && (getFirstName().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        return false;
    }

    private boolean matchLastName(String filter) {
        if (this.isLastNameSet() && (getLastName().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        return false;
    }

    /**
     * The extension is checked first; otherwise the search falls through to the detail numbers, if
     * a detailDto is present.
     */
    private boolean matchNumbers(String filter) {
        if (this.isExtensionSet() && (getExtension().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        } else
            return matchDetailsNumbers(filter);
    }

    private boolean matchDetailsNumbers(String filter) {
        return getDetailDto() != null && getDetailDto().matchDetailsNumbers(filter);
    }

    private boolean matchDepartment(String filter) {
        // Department only counts for USER contacts; other directory types never match on it.
        if (this.getType() == DirectoryType.USER && this.isDepartmentSet() && (getDepartment().toLowerCase(LanguageUtils.getLocale()).contains(filter.toLowerCase(LanguageUtils.getLocale())))) {
            return true;
        }
        return false;
    }

    /**
     * Joins last, first and middle name in that order, each followed by a space, skipping null
     * parts: last "Smith" and first "Ann" give "Smith Ann " with a trailing space, and no names
     * give an empty string.
     */
    public String getTextToShow() {
        final StringBuilder stringBuilder = new StringBuilder();
        if (lastName != null) {
            stringBuilder.append(lastName).append(" ");
        }
        if (firstName != null) {
            stringBuilder.append(firstName).append(" ");
        }
        if (middleName != null) {
            stringBuilder.append(middleName).append(" ");
        }
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two contacts are equal only when both id and type match; any other kind of object is
        // unequal.
        if (o instanceof LocalContactDto) {
            LocalContactDto contactDto = (LocalContactDto) o;
            if (contactDto.getId().equals(this.id) && contactDto.getType().equals(this.type)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal contacts share their id, so the id alone gives matching hash codes.
        return id == null ? 0 : id.hashCode();
    }
}
