/*
 * Holds the lower-case type names that DirectoryType compares its input against.
 */
package talrivan.btonephone.com.directory.constant;

class DirectoryTypeName {
    public static String UserString = "user";
    public static String ContactString = "contact";
    public static String GroupString = "group";
    public static String TreeString = "tree";

}
