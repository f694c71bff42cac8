/*
 * Voicemail counters for display, matching LocalMyStatusVoiceMessages field for field.
 */
package talrivan.btonephone.com.model.mystatus.dto;

public class VoiceMessagesDTO {

    public int newMessages;
    public int savedMessages;
    public int listenedMessages;

}
