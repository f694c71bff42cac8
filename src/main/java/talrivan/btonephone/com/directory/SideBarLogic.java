/*
 * Holds the '#'–Z index table shared by the side bar and the contact adapter, and maps text to
 * index letters and letter distances.
 */
package talrivan.btonephone.com.directory;

import talrivan.btonephone.com.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideBarLogic {

    private static Character[] indexes = new Character[]{'#', 'A', 'B', 'C',
            'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    private static List<Character> listOfCharacters = new ArrayList<>(Arrays.asList(indexes));

    /**
     * Returns the shared array itself.
     */
    public static Character[] getIndexes() {
        return indexes;
    }

    public static int getIndexesCount(){
        return indexes.length;
    }

    /**
     * Upper-cases the first char in the app locale; anything not in the table, and empty text,
     * falls under '#'.
     */
    public static char getIndexForString(String string) {
        if (string.length() >  0) {
            char preparedChar = string.toUpperCase(LanguageUtils.getLocale()).charAt(0);
            if (listOfCharacters.contains(preparedChar)) {
                return preparedChar;
            }
        }

        return indexes[0];
    }

    /**
     * True when the first char is in the table, '#' included; empty text gives false.
     */
    public static boolean isNormalHeader(String string) {
        if (string.length() > 0) {
            Character preparedChar = string.toUpperCase(LanguageUtils.getLocale()).charAt(0);
            return listOfCharacters.contains(preparedChar);
        }
        return false;
    }

    /**
     * Distance in table positions; for example, 'B' to 'E' is 3.
     */
    public static int getDistanceBetween(char c1, char c2) {
        return Math.abs(listOfCharacters.indexOf(c1) - listOfCharacters.indexOf(c2));
    }

}
