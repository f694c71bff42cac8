/*
 * Converts directory data between three shapes. Server JSON becomes database entities for
 * departments, groups and users, stored entities become display DTOs, and a details response is
 * merged into a contact already stored. Type strings are resolved through
 * DirectoryType.provideType, which decides the detail builder that runs. Phone numbers bound for
 * DTOs are formatted with the application context from getContext. The class has no fields, so
 * each method works only on its arguments and the objects it creates or is handed.
 */
package talrivan.btonephone.com.directory.logic;

import android.content.Context;
import android.util.SparseArray;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.directory.constant.DirectoryType;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.db.LocalContactDetail;
import talrivan.btonephone.com.model.directory.db.LocalDepartment;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailContactDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailGroupDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailTreeDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.model.directory.json.DepartmentJson;
import talrivan.btonephone.com.model.directory.json.UserJson;
import talrivan.btonephone.com.network.response.DirectoryDetailsResponse;
import talrivan.btonephone.com.utils.ColorUtils;
import talrivan.btonephone.com.utils.FormattingUtils;
import talrivan.btonephone.com.utils.Log;

import java.security.InvalidParameterException;
import java.util.HashMap;

public class DirectoryParser {

    /**
     * The application singleton serves as the context for number formatting, so no screen context
     * is held.
     */
    private Context getContext() {
        return BTOnePhoneApplication.getInstance();
    }

    /**
     * Copies a stored contact into a display DTO. Most fields are copied only when non-null, so
     * the DTO keeps its defaults otherwise. The type string must not be null, since provideType
     * lower-cases it. A type that resolves to UNKNOWN throws InvalidParameterException before the
     * detail and the note are set.
     */
    public LocalContactDto parseToLocalContactDto(LocalContact localContact) throws InvalidParameterException {
        LocalContactDto localContactDto = new LocalContactDto();

        localContactDto.setId(localContact.getId());
        localContactDto.setFavorite(localContact.isFavorite());

        LocalDepartment department = localContact.getDepartment();
        // The node id comes from the department even when the department's name is null. With no
        // department, both stay unset.
        if (department != null) {
            String departmentName = department.getName();
            if (departmentName != null) {
                localContactDto.setDepartment(departmentName);
            }
            localContactDto.setNodeId(department.getId());
        }

        // Important info
        String firstName = localContact.getFirstName();
        if (firstName != null) {
            localContactDto.setFirstName(firstName);
        }
        String middleName = localContact.getMiddleName();
        if (middleName != null) {
            localContactDto.setMiddleName(middleName);
        }
        String lastName = localContact.getLastName();
        if (lastName != null) {
            localContactDto.setLastName(lastName);
        }
        String colorString = localContact.getPresenceStatusColor();
        if (colorString != null) {
            // The presence colour is stored as text and is turned into a colour value through
            // ColorUtils.
            localContactDto.setColor(ColorUtils.StringToColor(colorString));
        }
        Integer androidId = localContact.getAndroidId();
        if (androidId != null) {
            localContactDto.setAndroidId(androidId);
        }
        String extension = localContact.getExtension();
        if (extension != null) {
            // The extension is reformatted for display with FormattingUtils, not copied raw.
            localContactDto.setExtension(FormattingUtils.specialNumberFormat(getContext(), extension));
        }
        // Not so important info
        String title = localContact.getTitle();
        if (title != null) {
            localContactDto.setTitle(title);
        }
        String typeString = localContact.getType();
        DirectoryType type = DirectoryType.provideType(typeString);
        localContactDto.setType(type);

        // The resolved type picks the detail DTO subclass to build, and each builder reads only
        // the LocalContactDetail fields it needs.
        LocalContactDetailDto detailDto;
        switch (type) {
            case USER:
                detailDto = createUserDetailDto(localContact);
                break;
            case GROUP:
                detailDto = createGroupDetailDto(localContact);
                break;
            case CONTACT:
                detailDto = createContactDetailDto(localContact);
                break;
            case TREE:
                detailDto = createTreeDetailDto(localContact);
                break;
            default:
                throw new InvalidParameterException();
        }
        localContactDto.setDetailDto(detailDto);

        // The note is set even when null, unlike the fields above.
        String note = localContact.getNote();
        localContactDto.setNote(note);

        return localContactDto;
    }

    /**
     * The four builders share one pattern: the DTO always gets the contact id, and with no stored
     * detail that id is all it carries. Phone numbers pass through specialNumberFormat, and text
     * fields are copied only when non-null.
     */
    private LocalContactDetailTreeDto createTreeDetailDto(LocalContact localContact) {
        LocalContactDetailTreeDto treeDetailDto = new LocalContactDetailTreeDto();

        // Important
        treeDetailDto.setId(localContact.getId());

        LocalContactDetail localContactDetail = localContact.getDetail();
        if (localContactDetail != null) {
            // Not so important
            String mobileNumber = localContactDetail.getMobile();
            if (mobileNumber != null) {
                treeDetailDto.setMobileNumber(FormattingUtils.specialNumberFormat(getContext(), mobileNumber));
            }
            String fixedNumber = localContactDetail.getFixed();
            if (fixedNumber != null) {
                treeDetailDto.setFixedNumber(FormattingUtils.specialNumberFormat(getContext(), fixedNumber));
            }
            // For tree entries, the group type from the detail becomes the DTO's type.
            String type = localContactDetail.getGroupType();
            if (type != null) {
                treeDetailDto.setType(type);
            }
        }
        return treeDetailDto;
    }

    private LocalContactDetailContactDto createContactDetailDto(LocalContact localContact) {
        LocalContactDetailContactDto contactDetailDto = new LocalContactDetailContactDto();

        // Important
        contactDetailDto.setId(localContact.getId());

        LocalContactDetail localContactDetail = localContact.getDetail();
        if (localContactDetail != null) {
            // Not so important
            String number = localContactDetail.getNumber();
            if (number != null) {
                // A contact holds one number plus free info text, instead of mobile, fixed and fax
                // fields.
                contactDetailDto.setNumber(FormattingUtils.specialNumberFormat(getContext(), number));
            }
            String info = localContactDetail.getInfo();
            if (info != null) {
                contactDetailDto.setInfo(info);
            }
        }
        return contactDetailDto;
    }

    private LocalContactDetailGroupDto createGroupDetailDto(LocalContact localContact) {
        LocalContactDetailGroupDto groupDetailDto = new LocalContactDetailGroupDto();

        // Important
        groupDetailDto.setId(localContact.getId());

        LocalContactDetail localContactDetail = localContact.getDetail();
        if (localContactDetail != null) {
            // Not so important
            String mobileNumber = localContactDetail.getMobile();
            if (mobileNumber != null) {
                groupDetailDto.setMobileNumber(FormattingUtils.specialNumberFormat(getContext(), mobileNumber));
            }
            String fixedNumber = localContactDetail.getFixed();
            if (fixedNumber != null) {
                groupDetailDto.setFixedNumber(FormattingUtils.specialNumberFormat(getContext(), fixedNumber));
            }
            String faxNumber = localContactDetail.getFax();
            if (faxNumber != null) {
                groupDetailDto.setFaxNumber(FormattingUtils.specialNumberFormat(getContext(), faxNumber));
            }
            String status = localContactDetail.getGroupStatus();
            if (status != null) {
                groupDetailDto.setStatus(status);
            }
            String type = localContactDetail.getGroupType();
            if (type != null) {
                groupDetailDto.setGroupType(type);
            }
        }
        return groupDetailDto;
    }

    private LocalContactDetailUserDto createUserDetailDto(LocalContact localContact) {
        LocalContactDetailUserDto userDetailDto = new LocalContactDetailUserDto();

        // Important
        userDetailDto.setId(localContact.getId());

        LocalContactDetail localContactDetail = localContact.getDetail();
        if (localContactDetail != null) {
            // Not so important
            String mobileNumber = localContactDetail.getMobile();
            if (mobileNumber != null) {
                userDetailDto.setMobileNumber(FormattingUtils.specialNumberFormat(getContext(), mobileNumber));
            }
            String fixedNumber = localContactDetail.getFixed();
            if (fixedNumber != null) {
                userDetailDto.setFixedNumber(FormattingUtils.specialNumberFormat(getContext(), fixedNumber));
            }
            String faxNumber = localContactDetail.getFax();
            if (faxNumber != null) {
                userDetailDto.setFaxNumber(FormattingUtils.specialNumberFormat(getContext(), faxNumber));
            }
            String email = localContactDetail.getEmail();
            if (email != null) {
                userDetailDto.setEmail(email);
            }
            String position = localContactDetail.getPosition();
            if (position != null) {
                userDetailDto.setPosition(position);
            }
            String presenceStatus = localContactDetail.getPresenceStatus();
            if (presenceStatus != null) {
                userDetailDto.setPresenceStatus(presenceStatus);
            }
            // The line status is copied without a null check, so it is set whenever a detail
            // exists.
            userDetailDto.setInCall(localContactDetail.isLineStatus());
            String location = localContactDetail.getLocation();
            if (location != null) {
                userDetailDto.setLocation(location);
            }
        }
        return userDetailDto;
    }


    // ----------------------------------------------------------------------------------

    public LocalDepartment parseToLocalDepartment(DepartmentJson departmentJson) {
        // Maps a department JSON to its entity. upDepartmentId becomes the parent id that links
        // departments into a tree.
        LocalDepartment localDepartment = new LocalDepartment();

        localDepartment.setId(departmentJson.id);
        localDepartment.setParentId(departmentJson.upDepartmentId);
        localDepartment.setName(departmentJson.name);
        localDepartment.setSynchKey(departmentJson.synchKey);

        return localDepartment;
    }

    public LocalContact parseToLocalContactGroup(DepartmentJson departmentJson, SparseArray<LocalDepartment> idDepartmentsMap) {
        // A group or tree node is stored as a LocalContact, with the department's name in
        // lastName. Its parent is looked up by upDepartmentId in idDepartmentsMap, and SparseArray
        // gives null when that id is not in the map.
        LocalContact localContact = new LocalContact();

        localContact.setId(departmentJson.id);
        localContact.setLastName(departmentJson.name);
        localContact.setType(departmentJson.type);

        localContact.setSynchKey(departmentJson.synchKey);
        localContact.setExtension(departmentJson.extension);
        localContact.setDepartment(idDepartmentsMap.get(departmentJson.upDepartmentId));
        localContact.setDetail(parseGroupToLocalContactDetail(departmentJson));
        return localContact;
    }

    /**
     * Users are linked to departments by department name, not by id. When the name is absent from
     * the map, only a debug line is logged and the contact keeps no department.
     */
    public LocalContact parseUserToLocalContact(UserJson userJson, HashMap<String, LocalDepartment> departmentsWithNameKeyMap) {
        LocalContact localContact = new LocalContact();

        localContact.setId(userJson.userId);
        localContact.setSynchKey(userJson.synchKey);
        localContact.setFirstName(userJson.firstName);
        localContact.setLastName(userJson.lastName);
        if (departmentsWithNameKeyMap.containsKey(userJson.department)) {
            localContact.setDepartment(departmentsWithNameKeyMap.get(userJson.department));
        } else {
            Log.d("TAG", "Proper department for user does not exist!");
        }
        localContact.setType(userJson.type);
        localContact.setPresenceStatusColor(userJson.presenceStatusColor);
        localContact.setExtension(userJson.extension);
        localContact.setNote(userJson.notes);
        // The detail is built from the same JSON, and its shape depends on the type string.
        localContact.setDetail(parseToLocalContactDetail(userJson));

        return localContact;
    }

    public DirectoryType getDirectoryType(String stringType) {
        return DirectoryType.provideType(stringType);
    }

    /**
     * Only USER and CONTACT get a filled detail. GROUP, TREE and UNKNOWN keep the blank
     * LocalContactDetail created first, so a detail is always returned and it always carries the
     * raw type string. For example, "Contact" resolves to CONTACT and yields a detail with an id
     * and a number, whose type stays "Contact".
     */
    private LocalContactDetail parseToLocalContactDetail(UserJson userJson) {
        LocalContactDetail localContactDetail = new LocalContactDetail();

        String type = userJson.type;
        DirectoryType directoryType = getDirectoryType(type);

        switch (directoryType) {
            case USER:
                localContactDetail = parseUserToLocalContactDetail(userJson);
                break;
            case CONTACT:
                localContactDetail = parseContactToLocalContactDetail(userJson);
                break;
        }
        localContactDetail.setType(type);

        return localContactDetail;
    }

    /**
     * Copies the user-specific fields, storing the in-call state as line status. The caller sets
     * the type afterwards.
     */
    public LocalContactDetail parseUserToLocalContactDetail(UserJson userJson) {
        LocalContactDetail localContactDetail = new LocalContactDetail();

        localContactDetail.setId(userJson.userId);
        localContactDetail.setEmail(userJson.email);
        localContactDetail.setPosition(userJson.position);
        localContactDetail.setPresenceStatus(userJson.presenceStatus);
        localContactDetail.setLineStatus(userJson.inCall);
        localContactDetail.setMobile(userJson.mobile);
        localContactDetail.setFixed(userJson.fixed);
        localContactDetail.setExtension(userJson.extension);

        return localContactDetail;
    }

    /**
     * A plain contact detail holds only its id and one number.
     */
    public LocalContactDetail parseContactToLocalContactDetail(UserJson userJson) {
        LocalContactDetail localContactDetail = new LocalContactDetail();

        localContactDetail.setId(userJson.userId);
        localContactDetail.setNumber(userJson.number);

        return localContactDetail;
    }

    /**
     * Group details copy the fixed and mobile numbers, group status and group type, but no fax.
     * Unlike on the user path, the type is set here.
     */
    private LocalContactDetail parseGroupToLocalContactDetail(DepartmentJson departmentJson) {
        LocalContactDetail localContactDetail = new LocalContactDetail();

        localContactDetail.setId(departmentJson.id);
        localContactDetail.setFixed(departmentJson.fixed);
        localContactDetail.setMobile(departmentJson.mobile);
        localContactDetail.setGroupStatus(departmentJson.groupStatus);
        localContactDetail.setGroupType(departmentJson.groupType);
        localContactDetail.setType(departmentJson.type);

        return localContactDetail;
    }

    /**
     * Merges a details response into a contact already stored, but only when the two ids compare
     * equal with ==. On a mismatch a debug line is logged and the contact is returned untouched.
     * Otherwise the same object is changed in place and returned.
     */
    public LocalContact parseDetailsToLocalContact(LocalContact localContact, DirectoryDetailsResponse directoryDetails, LocalDepartment department) {

        if (localContact.getId() == directoryDetails.getId()) {
            localContact.setFirstName(directoryDetails.getFirstName());

            String type = localContact.getType();
            DirectoryType fullType = DirectoryType.provideType(type);

            // Each branch sets the last name from the response in the same way. The stored type
            // must be non-null, since provideType lower-cases it.
            switch (fullType) {
                case USER:
                    localContact.setLastName(directoryDetails.getLastName());
                    break;
                case GROUP:
                case TREE:
                    localContact.setLastName(directoryDetails.getLastName());
                    break;
                case CONTACT:
                default:
                    localContact.setLastName(directoryDetails.getLastName());
                    break;
            }

            // The department, presence colour and extension are replaced even when the argument or
            // the response holds null.
            localContact.setDepartment(department);
            localContact.setPresenceStatusColor(directoryDetails.getPresenceStatusColor());
            localContact.setExtension(directoryDetails.getExtension());
            // Expects the contact to hold a detail already. That object is updated in place and
            // then set back.
            localContact.setDetail(parseToLocalContactDetail(localContact.getDetail(), directoryDetails));
        } else {
            Log.d("LOG", "ids mismatch!!");
        }
        return localContact;
    }

    /**
     * Overwrites each detail field from the response, nulls included. Line status is the
     * exception: it keeps its previous value when the response carries no call status. The fixed
     * number fills both the fixed and the land line fields.
     */
    private LocalContactDetail parseToLocalContactDetail(LocalContactDetail localContactDetail, DirectoryDetailsResponse directoryDetails) {

        Boolean callStatus = directoryDetails.isCallStatus();
        if (callStatus != null) {
            localContactDetail.setLineStatus(callStatus);
        }
        localContactDetail.setEmail(directoryDetails.getEmail());
        localContactDetail.setExtension(directoryDetails.getExtension());
        localContactDetail.setFax(directoryDetails.getFaxNumber());
        localContactDetail.setFixed(directoryDetails.getFixedNumber());
        localContactDetail.setGroupType(directoryDetails.getGroupType());
        localContactDetail.setType(directoryDetails.getType());
        localContactDetail.setInfo(directoryDetails.getInfo());
        localContactDetail.setLandLine(directoryDetails.getFixedNumber());
        localContactDetail.setMobile(directoryDetails.getMobileNumber());
        localContactDetail.setNumber(directoryDetails.getNumber());
        localContactDetail.setPosition(directoryDetails.getPosition());
        localContactDetail.setPresenceStatus(directoryDetails.getPresenceStatus());
        localContactDetail.setLocation(directoryDetails.getLocation());
        localContactDetail.setGroupStatus(directoryDetails.getStatus());
        return localContactDetail;
    }
}
