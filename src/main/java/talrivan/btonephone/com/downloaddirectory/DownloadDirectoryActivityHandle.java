/*
 * Callbacks the download fragments use to leave the screen, either plainly or after enabling
 * contact auto-sync.
 */
package talrivan.btonephone.com.downloaddirectory;

public interface DownloadDirectoryActivityHandle  {
    void skip();
    void startMyStatusActivity();
    void sync();
}
