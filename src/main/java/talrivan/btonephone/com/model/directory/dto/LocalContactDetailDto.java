/*
 * Base for contact details that report whether a filter matches their numbers.
 */
package talrivan.btonephone.com.model.directory.dto;

public abstract class LocalContactDetailDto {
    abstract boolean matchDetailsNumbers(String filter);
}
