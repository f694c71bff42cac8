/*
 * Display copy of one follow-me-set-to-me entry, with the same four fields as
 * LocalMyStatusFollowMeSetToMe, all set through the constructor.
 */
package talrivan.btonephone.com.model.mystatus.dto;

public class FollowMeSetToMeDTO {
    public String firstName;
    public String lastName;
    public String number;
    public String type;

    public FollowMeSetToMeDTO(String firstName, String lastName, String number, String type) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
        this.type = type;
    }
}
