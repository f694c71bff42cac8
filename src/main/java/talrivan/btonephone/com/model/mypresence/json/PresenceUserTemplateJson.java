/*
 * Holds a template id and its list of presence status mappings.
 */
package talrivan.btonephone.com.model.mypresence.json;

import java.util.ArrayList;

public class PresenceUserTemplateJson {
    public ArrayList<PresenceUserTemplateMappingJson> presenceMappings;
    public int id;
}
