/*
 * Writes a plain-text trace of HTTP traffic to a caller-supplied stream. A request is written as a
 * time stamp, ">>>>", the method and the URI. A response is written as a time stamp, "<<<<", the
 * status line and, when it can be read twice, the body. JSON strings are written as tagged blocks.
 * All methods share one buffered writer, flushed after each entry so output appears at once, and
 * I/O errors are printed and not rethrown. close() ends the logger's use, since it shuts the
 * writer and the underlying stream.
 */
package talrivan.btonephone.com.utils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpLogger implements talrivan.btonephone.com.base.network.contracts.HttpLogger {
    private BufferedWriter writer;
    private DateFormat simpleDateFormat;
    /**
     * No charset is passed, so text is encoded with the platform default. The format is the
     * default locale's time-only style, so entries carry no date.
     */
    public HttpLogger(OutputStream out){
        writer = new BufferedWriter(new OutputStreamWriter(out));
        simpleDateFormat = DateFormat.getTimeInstance();
    }
    @Override
    public void log(HttpRequest request) {
        //print uri and method
        try {
            // The time text runs straight into the ">>>>" marker with no space or newline between
            // them.
            printNow();
            writer.append(">>>>");
            writer.append(request.getRequestLine().getMethod());
            writer.newLine();
            writer.append(request.getRequestLine().getUri());
            writer.newLine();
            writer.flush();
        } catch (IOException e ){
            e.printStackTrace();
        }
    }

    private void printNow() throws IOException {
        Date now = new Date();
        writer.append(simpleDateFormat.format(now));
    }

    @Override
    public void log(HttpResponse response) {
        //print status and response body
        try {
            printNow();
            writer.append("<<<<");
            writer.append(response.getStatusLine().toString());
            writer.newLine();
            // Only repeatable entities are printed, because reading a non-repeatable body here
            // would consume it before the caller can. A response without a body prints none.
            if (response.getEntity() != null && response.getEntity().isRepeatable()) {
                writer.append(EntityUtils.toString(response.getEntity()));
            }
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the request and response methods, no time stamp is written before the JSON block.
     */
    @Override
    public void logJson(String json){
        //print json
        try {
            writer.append("<JSON>");
            writer.newLine();
            writer.append(json);
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Closing the BufferedWriter also closes the wrapped stream. A later log call then hits an
     * IOException that is only printed, and any failure while closing is ignored.
     */
    @Override
    public void close(){
        //releases the writer and the underlying stream
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {

            }
        }
    }
}
