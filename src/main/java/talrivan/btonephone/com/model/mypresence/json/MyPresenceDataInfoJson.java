/*
 * Holds the current presence data and finds its matching template mapping.
 */
package talrivan.btonephone.com.model.mypresence.json;

public class MyPresenceDataInfoJson {
    public int presenceStatus;
    public String statusEnd;
    public String manuallySet;
    public PresenceCurrentUserStatusJson currentUserStatus;
    public PresenceUserTemplateJson userTemplate;

    /**
     * Scans presenceMappings in order and returns the first whose presenceStatusId equals
     * presenceStatus, or null when none matches.
     */
    public PresenceUserTemplateMappingJson getSelectedPresenceStatus() {

        for (PresenceUserTemplateMappingJson mapping : userTemplate.presenceMappings) {
            if (mapping.presenceStatusId == presenceStatus) {
                return mapping;
            }
        }

        return null;
    }
}
