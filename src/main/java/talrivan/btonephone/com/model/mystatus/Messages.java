/*
 * Plain holder of three voicemail counters (listened, new and saved), each read and written on its
 * own with no checks, so a negative value is stored exactly as given.
 */
package talrivan.btonephone.com.model.mystatus;

public class Messages {
    private int listenedMessages;
    private int newMessages;
    private int savedMessages;

    public int getListenedMessages() {
        return listenedMessages;
    }

    public int getNewMessages() {
        return newMessages;
    }

    public int getSavedMessages() {
        return savedMessages;
    }

    public void setListenedMessages(int listenedMessages) {
        this.listenedMessages = listenedMessages;
    }

    public void setNewMessages(int newMessages) {
        this.newMessages = newMessages;
    }

    public void setSavedMessages(int savedMessages) {
        this.savedMessages = savedMessages;
    }
}
