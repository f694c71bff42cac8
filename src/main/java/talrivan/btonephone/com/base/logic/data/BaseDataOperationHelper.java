/*
 * Base class for one queued data operation. A subclass is built for each request, and
 * executeOperation here only checks the request manager's external lock before the subclass does
 * its work. As an HTTP response listener, it sorts replies: a 200 clears the application's offline
 * flag, stores department and user diff numbers from the response, then hands the response to the
 * subclass's onResponse. Other statuses become server or host errors. Any exception raised while
 * handling a response goes through onHttpException, which sets the offline flag, calls
 * exceptionReleaseData and reports the error with this request's parameter bundle to the operation
 * listener.
 */
package talrivan.btonephone.com.base.logic.data;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.base.constant.ServerResponseHeaderType;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.exception.BTOnePhoneExceptionType;
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.EnumInterface;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.network.logic.HttpManagerResponseLisneter;
import talrivan.btonephone.com.utils.HttpDiffExtractor;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * <code>BaseDataOperationHelper</code> <br/>
 * 
 * It provides   {@link AbstractHttpRequestManager} to external API operations or sql data base operations.
 * This class should encapsulate separate logic for thread and prepare it also response data should be
 * prepared here.
 * 
 * @param <F>
 *            type of the data operations handled by this helper
 */
public abstract class BaseDataOperationHelper<F extends EnumInterface> implements HttpManagerResponseLisneter {
    protected DatabaseHelper databaseHelper; 

    protected BaseOperationHelperListener<F> dataOperationListener;
    protected AbstractHttpRequestManager requestManager;
    protected BaseParameterBundle<F> parameterBundle;
    protected SettingsManager settingManager;

    public BaseDataOperationHelper(BaseOperationHelperListener<F> dataOperationListener, DatabaseHelper databaseHelper, AbstractHttpRequestManager requestManager, BaseParameterBundle<F> parameterBundle) {
        this.dataOperationListener = dataOperationListener;
        this.databaseHelper = databaseHelper;
        this.requestManager = requestManager;
        this.parameterBundle = parameterBundle;
        // Settings come from the application singleton by default; the five-argument constructor
        // replaces them with the manager it is given.
        this.settingManager = BTOnePhoneApplication.getInstance().getSettingsManager();
    }

    public BaseDataOperationHelper(BaseOperationHelperListener<F> dataOperationListener, DatabaseHelper databaseHelper, BaseParameterBundle<F> parameterBundle) {
        this.dataOperationListener = dataOperationListener;
        this.databaseHelper = databaseHelper;
        // A helper built this way has no request manager, so executeOperation skips the
        // external-lock check.
        this.requestManager = null;
        this.parameterBundle = parameterBundle;
        this.settingManager = BTOnePhoneApplication.getInstance().getSettingsManager();
    }

    public BaseDataOperationHelper(BaseOperationHelperListener<F> dataOperationListener, DatabaseHelper databaseHelper, AbstractHttpRequestManager requestManager, BaseParameterBundle<F> parameterBundle, SettingsManager settingManager) {
        this(dataOperationListener, databaseHelper, requestManager, parameterBundle);
        this.settingManager = settingManager;
    }

    /**
     * When a request manager is set, this checks its external lock and lets any exception it
     * throws reach the caller. Otherwise it does nothing.
     */
    protected void executeOperation() throws Exception {
        if (requestManager != null) {
            requestManager.checkExternalLock();
        }
    }

    /**
     * Empty hook. onHttpException calls it before reporting a failure, so overrides can release
     * whatever the operation held.
     */
    protected void exceptionReleaseData() {
        return;
    };

    protected abstract void onResponse(HttpRequest request, HttpResponse response) throws Exception;

    @Override
    public void onHttpException(Exception ex) {
    	// HOST_ERROR and any exception that is not a BTOnePhoneException mark the application
    	// offline. Every other BTOnePhoneException type, such as SERVER_ERROR or UNKNOWN_ERROR,
    	// marks it online.
    	if( ex instanceof BTOnePhoneException ) {
    		if( ((BTOnePhoneException) ex).getExceptionType().equals(BTOnePhoneExceptionType.HOST_ERROR) ) {
    			BTOnePhoneApplication.isOffline = true;
    		} else {
    			BTOnePhoneApplication.isOffline = false;
    		}
    	
    	} else {
    		BTOnePhoneApplication.isOffline = true;
    	}
    	exceptionReleaseData();
        dataOperationListener.onDataAquiringException(ex, parameterBundle);
    }

    @Override
    public void onHttpResponse(HttpRequest request, HttpResponse response) {
        // Only the first value of each known header type is kept, and absent headers get no entry,
        // so the ERROR check below is true only when the server sent that header.
        Map<ServerResponseHeaderType, String> responseHeaders = new HashMap<ServerResponseHeaderType, String>();
        for (ServerResponseHeaderType type : ServerResponseHeaderType.values()) {
            Header header = response.getFirstHeader(type.getHeaderName());
            if (header != null) {
                responseHeaders.put(type, header.getValue());
            }
        }      
        
        try {
            // Example: a 500 reply with the error header throws a server exception carrying all
            // collected headers. A 500 reply without that header throws HOST_ERROR, which
            // onHttpException turns into offline.
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
            	BTOnePhoneApplication.isOffline = false;
            	extractDiffs(response);
                onResponse(request, response);
            } else if (responseHeaders.containsKey(ServerResponseHeaderType.ERROR)) {
                throw new BTOnePhoneServerException(BTOnePhoneExceptionType.SERVER_ERROR, responseHeaders);
            } else {
                throw new BTOnePhoneException(BTOnePhoneExceptionType.HOST_ERROR);
            }
        } catch (Exception ex) {
            // Failures from extractDiffs or onResponse that are not BTOnePhoneExceptions are
            // wrapped as UNKNOWN_ERROR. As a result, a parsing bug after a 200 reply leaves the
            // application marked online.
            Exception postException;
            if (ex instanceof BTOnePhoneException) {
                postException = ex;
            } else {
                postException = new BTOnePhoneException(BTOnePhoneExceptionType.UNKNOWN_ERROR, ex);
            }
            onHttpException(postException);
        }
    }
    
    public void setSettingManager(SettingsManager manager) {
        settingManager = manager;
    }
    
    protected void extractDiffs(HttpResponse response) {
        HttpDiffExtractor extractor = new HttpDiffExtractor(response);
        BTOnePhoneApplication application = BTOnePhoneApplication.getInstance();
        // Each diff number is written only when the response carries it, so a missing diff keeps
        // the application's previous value.
        if ( extractor.hasDepartametsDiff() ) {
        	application.setDepartamentDiffNo(extractor.getDepartamentsDiffNumber());
        }
        if( extractor.hasUserDiff() ) {
        	application.setUserDiffNo(extractor.getUserDiffNumber());
        }
    }

}
