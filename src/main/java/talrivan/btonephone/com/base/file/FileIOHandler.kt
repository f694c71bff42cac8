/*
 * Sends HTTP request, response and JSON logging to one background looper thread, so callers never
 * wait on file writes. Log calls go to a no-op logger until an init task, run on that same thread,
 * swaps in a file-backed logger for httpLog.txt in the app's files directory. The swap only
 * happens once both storage permissions are granted, and it is retried every five seconds until
 * then. Writes and the swap share the looper, so they run in the order they were posted. Call
 * terminate to discard pending work and stop the thread.
 */
package talrivan.btonephone.com.base.file

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.core.content.ContextCompat
import talrivan.btonephone.com.base.network.contracts.HttpLogger
import java.io.File
import java.io.FileOutputStream
import org.apache.http.HttpRequest
import org.apache.http.HttpResponse

class  FileIOHandler(val context: Context) : HttpLogger {

    private val handlerThread: HandlerThread = HandlerThread("FileIoHandlerThread")
    private val handler: Handler
    /**
     * Starts as a no-op, so writes queued before init succeeds are dropped without error;
     * HttpLoggerInit replaces it on the handler thread.
     */
    private var httpLogger: HttpLogger = DummyHttpLogger()

    init {
        this.handlerThread.start()
        this.handler = Handler(handlerThread.looper)
        // Posted at the front so the file logger is attempted before any queued write runs.
        this.handler.postAtFrontOfQueue(HttpLoggerInit())
    }

    /**
     * Never throws out of run; any failure reschedules a fresh instance of itself instead.
     */
    private inner class HttpLoggerInit() : Runnable {
        override fun run() {
            // Missing either permission takes the retry path.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        &&
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                try {
                    val logDir = context.filesDir
                    val logFile = File(logDir, "httpLog.txt");
                    // FileOutputStream(File) is not in append mode, so each successful init
                    // truncates any existing httpLog.txt.
                    httpLogger = talrivan.btonephone.com.utils.HttpLogger(FileOutputStream(logFile))
                } catch (ex: Exception) {
                    Log.e(TAG, "Exception while creating logger", ex)
                    delayedInitRestart()
                }
            } else {
                Log.e(TAG, "Does not have read or write permission for external storage")
                delayedInitRestart()
            }

        }

        private fun delayedInitRestart() {
            // Retries after the 5000 ms delay without blocking the handler thread, so queued log
            // calls still run (on the dummy logger) meanwhile; it repeats until it succeeds.
            handler.postDelayed(HttpLoggerInit(), DELAY)
        }
    }

    /**
     * Discards everything and is used until the file logger is in place.
     */
    private class DummyHttpLogger : HttpLogger {
        override fun log(request: HttpRequest) {
        }

        override fun log(response: HttpResponse) {
        }

        override fun close() {
        }

        override fun logJson(toJson: String) {
        }
    };

    /**
     * Queues the write and returns at once; logger exceptions are logged and swallowed so one bad
     * record does not stop later writes.
     */
    override fun log(request: HttpRequest) {
        this.handler.post(Runnable {
            try {
                this.httpLogger.log(request)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed writing: $request", ex)
            }
        });
    }

    override fun log(response: HttpResponse) {
        this.handler.post(Runnable {
            try {
                this.httpLogger.log(response)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed writing: $response", ex)
            }
        });
    }

    override fun logJson(toJson: String) {
        this.handler.post(Runnable {
            try {
                this.httpLogger.logJson(toJson)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed writing: $toJson", ex)
            }
        });
    }

    override fun close() {

    }

    /**
     * Drops pending writes and any scheduled init retry, then closes whichever logger is current
     * (the no-op one if init never succeeded) before stopping the looper.
     */
    fun terminate() {
        this.handler.removeCallbacksAndMessages(null)
        this.httpLogger.close()
        this.handlerThread.quit()
    }

    companion object {
        private const val TAG = "FileIOHandler"
        private const val DELAY = 5L * 1000L
    }
}
