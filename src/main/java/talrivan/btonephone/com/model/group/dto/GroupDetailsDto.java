/*
 * Declares a class with no fields or methods of its own.
 */
package talrivan.btonephone.com.model.group.dto;

public class GroupDetailsDto {

}
