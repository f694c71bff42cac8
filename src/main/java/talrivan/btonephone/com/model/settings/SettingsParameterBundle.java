/*
 * Carries a SettingsParameter together with a list of local contact DTOs as one value.
 */
package talrivan.btonephone.com.model.settings;

import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.settings.constant.SettingsParameter;

import java.util.List;

public class SettingsParameterBundle {

    public SettingsParameter parameter;

    public List<LocalContactDto> contactDtoData;

}
