/*
 * ORMLite row with the three voicemail counters that LocalMyStatus.voiceMessages links to, holding
 * the same fields as Messages and VoiceMessagesDTO; its id is generated on insert.
 */
package talrivan.btonephone.com.model.mystatus.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MY_STATUS_MESSAGES")
public class LocalMyStatusVoiceMessages {
    @DatabaseField(generatedId = true, columnName = "ID")
    private int id;
    @DatabaseField(columnName = "NEW_MESSAGES")
    public int newMessages;
    @DatabaseField(columnName = "SAVED_MESSAGES")
    public int savedMessages;
    @DatabaseField(columnName = "LISTENED_MESSAGES")
    public int listenedMessages;

}
