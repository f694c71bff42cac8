/*
 * One phone number for display, paired with a string resource id for its label and a flag for
 * special formatting.
 */
package talrivan.btonephone.com.model.mystatus.dto;

public class MyNumbersDTO {
    public int labelRes;
    public String number;
    public boolean isSpecialFormat;

    public MyNumbersDTO(int labelRes, String number, boolean isSpecialFormat) {
        this.labelRes = labelRes;
        this.number = number;
        this.isSpecialFormat = isSpecialFormat;
    }
}
