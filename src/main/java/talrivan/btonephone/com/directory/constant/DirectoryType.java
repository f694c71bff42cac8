/*
 * Maps the type strings of directory entries onto four known kinds plus UNKNOWN, and keeps each
 * kind's lower-case name.
 */
package talrivan.btonephone.com.directory.constant;

import talrivan.btonephone.com.utils.LanguageUtils;

public enum DirectoryType {

    USER(DirectoryTypeName.UserString),
    CONTACT(DirectoryTypeName.ContactString),
    GROUP(DirectoryTypeName.GroupString),
    TREE(DirectoryTypeName.TreeString),
    UNKNOWN("");

    private String name;

    DirectoryType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Lower-cases the input with the app's locale and compares it with the fixed names, so "User"
     * and "USER" both give USER. Any other text gives UNKNOWN, and a null input throws from
     * toLowerCase.
     */
    public static DirectoryType provideType(String stringValue) {
        String lowerCased = stringValue.toLowerCase(LanguageUtils.getLocale());
        if (DirectoryTypeName.UserString.equals(lowerCased)) {
            return USER;
        } else if (DirectoryTypeName.ContactString.equals(lowerCased)) {
            return CONTACT;
        } else if (DirectoryTypeName.GroupString.equals(lowerCased)) {
            return GROUP;
        } else if (DirectoryTypeName.TreeString.equals(lowerCased)) {
            return TREE;
        } else {
            return UNKNOWN;
        }
    }
}
