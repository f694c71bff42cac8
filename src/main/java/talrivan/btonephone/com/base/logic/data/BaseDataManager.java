package talrivan.btonephone.com.base.logic.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.logic.BTOnePhoneExceptionLogic;
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.EnumInterface;
import talrivan.btonephone.com.base.logic.ProgressListener;
import talrivan.btonephone.com.base.network.logic.AbstractHttpRequestManager;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <code>BaseDataManager</code>
 * <p/>
 * Servess and manages requests for data assets. <br/>
 * note: Requests are executed orderly in separate thread
 * 
 * @param <F>
 *            type of the data operations handled by this manager
 */
public abstract class BaseDataManager<F extends EnumInterface> {
    /**
     * Used only to build exceptions handed to listeners; the worker thread never touches it
     * directly.
     */
    private Context context;
    private Handler handler;
    private BaseDataManagementRunnable dataManagementRunnable;
    private List<BaseDataManagerListener<F>> listeners;
    private List<ProgressListener<F>> progressListeners;
    private BTOnePhoneExceptionLogic exceptionLogic;
    private BaseParameterBundle<F> currentDataOperation;
    /**
     * Guarded by its own monitor, not by the manager's lock; every access to it from the worker or
     * requesters goes through synchronized (dataOperationQueue).
     */
    private LinkedList<BaseParameterBundle<F>> dataOperationQueue;
    
    private DatabaseHelper databaseHelper;
    private AbstractHttpRequestManager httpManager;

    public BaseDataManager(Context context, DatabaseHelper databaseHelper, AbstractHttpRequestManager httpManager) {
        super();
        this.context = context;
        // Binds to the Looper of the constructing thread, so the manager must be created on the UI
        // thread for UI dispatch to land there.
        this.handler = new Handler();
        this.listeners = new ArrayList<BaseDataManagerListener<F>>();
        this.progressListeners = new ArrayList<ProgressListener<F>>();
        this.exceptionLogic = new BTOnePhoneExceptionLogic();
        this.dataOperationQueue = new LinkedList<BaseParameterBundle<F>>();

        this.databaseHelper = databaseHelper;
        this.httpManager = httpManager;
    }

    /**
     * Starts the worker thread which executes the queued requests.
     * <p>
     * The worker waits for new requests until {@link BaseDataManager#stop()} or
     * {@link BaseDataManager#destroy()} is called
     */
    public void start() {
        // check required validity
        if (dataManagementRunnable != null && dataManagementRunnable.isWorking) {
            // A stopped manager can be restarted; a fresh runnable replaces the old one, whose
            // thread still drains its remaining queue before exiting.
            throw new IllegalStateException("You can start Data Manager only once. Call stop before starting again");
        }

        // create daemon thread and start it
        dataManagementRunnable = new BaseDataManagementRunnable();
        Thread dataManagerThread = new Thread(dataManagementRunnable, this.getClass().getSimpleName());

        // Daemon, so a waiting worker does not keep the process alive.
        dataManagerThread.setDaemon(true);// exit application even if this is running
        dataManagerThread.start();
    }

    /**
     * After calling this method Data Manager stops excecuting and needs to be {@link BaseDataManager#start()} ed again
     * and queue filled with tasks if there are such.
     */
    public void stop() {
        // Nothing to stop if start was never called. The flag is set before notify so the woken
        // worker sees it and exits once the queue is empty.
        if (dataManagementRunnable != null) {
            dataManagementRunnable.isWorking = false;
        }
        synchronized (dataOperationQueue) {
            dataOperationQueue.notify();
        }
    }

    /**
     * @return true if the Data Manager worker has been started and not stopped
     */
    public boolean isWorking() {
        return dataManagementRunnable != null && dataManagementRunnable.isWorking;
    }

    public synchronized void clearListeners() {
        Iterator<BaseDataManagerListener<F>> iterator = listeners.iterator();
        Iterator<ProgressListener<F>> progressIterator = progressListeners.iterator();
        while (iterator.hasNext()) {
            BaseDataManagerListener<F> listener = iterator.next();
            // Listeners that are themselves data managers survive clearing, so chained managers
            // stay connected.
            if (!(listener instanceof BaseDataManager)) {
                iterator.remove();
            }
        }
        while (progressIterator.hasNext()) {
            ProgressListener<F> listener = progressIterator.next();
            if (!(listener instanceof BaseDataManager)) {
                progressIterator.remove();
            }
        }
    }

    /**
     * Clears listeners and {@link BaseDataManager#stop()} Data Manager
     */
    public void destroy() {
        clearListeners();
        stop();
    }

    /**
     * Adds Data Request to the queue and wakes up the worker thread
     * 
     * @param dataOperationType
     *            type of the requested operation
     * @param parameters
     *            parameters of the requested operation
     */
    public void requestDataOperation(F dataOperationType, Object parameters) {
        // Requests are accepted even while the worker is stopped; they sit in the queue until the
        // next start.
        Log.v("-----", "request: " + dataOperationType);
        BaseParameterBundle<F> parameterBundle = new BaseParameterBundle<F>(dataOperationType, parameters);
        synchronized (dataOperationQueue) {
            // Duplicates are not filtered; the same operation type can be queued several times and
            // runs once per entry.
            this.dataOperationQueue.add(parameterBundle);
            // wake up the worker if it is waiting
            dataOperationQueue.notify();
        }
    }

    public F getCurrentDataOperation() {
        // Null when no operation is running, since the worker resets the field to null after each
        // one.
        BaseParameterBundle<F> current = currentDataOperation;
        return current == null ? null : current.dataOperationType;
    }

    public boolean isDataOperationRequested(F dataOperationType) {
        BaseParameterBundle<F> param = new BaseParameterBundle<F>(dataOperationType, null);
        // Relies on BaseParameterBundle equality matching on operation type so a probe with null
        // parameters finds queued requests.
        synchronized (dataOperationQueue) {
            return param.equals(currentDataOperation) || dataOperationQueue.contains(param);
        }
    }

    // listeners
    public synchronized void removeListener(BaseDataManagerListener<F> listener) {
        listeners.remove(listener);
    }

    public synchronized void addListener(BaseDataManagerListener<F> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void addProgressListener(ProgressListener<F> listener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public synchronized void removeProgressListener(ProgressListener<F> listener) {
        progressListeners.remove(listener);
    }

    private synchronized void dispatchOnDataReady(final BaseParameterBundle<F> parameter, final Object result) {
        for (final BaseDataManagerListener<F> listener : listeners) {
            // Only Activity listeners are moved to the UI thread; all others are called on the
            // worker thread while the manager lock is held.
            if (listener instanceof Activity) {
                // this listener is UI thread entity
                // dispatch call on UI
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onDataReady(parameter, result);
                    }
                });
            } else {
                // just dispatch
                listener.onDataReady(parameter, result);
            }
        }
    }

    protected synchronized void dispatchException(BTOnePhoneException ex) {
        for (BaseDataManagerListener<F> listener : listeners) {
            // Called from the posted runnable, so all listeners here receive exceptions on the
            // handler's thread.
            listener.onDataAquiringException(ex);
        }
    }

    private synchronized void dispatchProgress(BaseParameterBundle<F> parameterBundle, Object progressData) {
        if (progressData instanceof Integer) {
            Log.d(getClass().getSimpleName(), String.format("Progress Upadate :%d", progressData));
        } else {
            // progressData must be non-null here or toString fails on the UI thread.
            Log.d(getClass().getSimpleName(), String.format("Progress Upadate :%s", progressData.toString()));
        }
        for (ProgressListener<F> listener : this.progressListeners) {
            listener.onPublishProgress(parameterBundle, progressData);
        }
    }

    protected abstract BaseDataOperationHelper<F> prepareDataOpeartionHelper(BaseOperationHelperListener<F> listener,
            BaseParameterBundle<F> parameterBundle, DatabaseHelper databaseHelper, AbstractHttpRequestManager httpManager) throws SQLException;

    // -----------------------------------------------------
    // data getter loop
    // -----------------------------------------------------

    private class BaseDataManagementRunnable implements Runnable, BaseOperationHelperListener<F> {
        /**
         * Volatile because stop() writes it from another thread while run() reads it inside the
         * loop.
         */
        public volatile boolean isWorking = true;

        @Override
        public void run() {
            while (true) {
                BaseParameterBundle<F> parameterBundle;
                synchronized (dataOperationQueue) {
                    parameterBundle = dataOperationQueue.poll();
                    // Set under the queue lock, so isDataOperationRequested finds a taken request
                    // either queued or current.
                    currentDataOperation = parameterBundle;
                }

                if (parameterBundle != null) {
                    BaseDataOperationHelper<F> dataOperationHelper = null;
                    try {
                        Log.v("------", "execute: " + parameterBundle.dataOperationType);

                        dataOperationHelper = prepareDataOpeartionHelper(this, parameterBundle, databaseHelper, httpManager);

                        dataOperationHelper.executeOperation();
                    } catch (Exception ex) {
                        // Reported first so listeners learn of the failure even if releasing the
                        // helper then throws.
                        onDataAquiringException(ex, parameterBundle);
                        // helper is null if prepareDataOpeartionHelper failed
                        if (dataOperationHelper != null) {
                            dataOperationHelper.exceptionReleaseData();
                        }
                    } finally {
                        currentDataOperation = null;
                    }
                }

                synchronized (dataOperationQueue) {
                    try {
                        // The queue is rechecked under its monitor before waiting, so a request
                        // added between the poll and here is not missed.
                        if (dataOperationQueue.isEmpty() && isWorking) {
                            // there is no data operation to perform so wait for new one
                            dataOperationQueue.wait();
                        } else if (dataOperationQueue.isEmpty() && !isWorking) {
                            // application is stopped and there is no more data operation to perform exit this loop and
                            // destroy this thread
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is treated like stop: the loop keeps draining queued work
                        // and then exits.
                        isWorking = false;
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onDataReady(BaseParameterBundle<F> parameterBundle, Object result) {
            dispatchOnDataReady(parameterBundle, result);
        }

        @Override
        public void onDataAquiringException(final Exception exception, final BaseParameterBundle<F> parameterBundle) {
            // dispatch Exception to listeners on UI thread
            handler.post(new Runnable() {

                @Override
                public void run() {
                    BTOnePhoneException ex = exceptionLogic.prepareException(exception, parameterBundle, context);
                    dispatchException(ex);
                }
            });
        }

        @Override
        public void onProgress(final BaseParameterBundle<F> parameterBundle, final Object progressData) {
            // Read without the manager lock; a listener added after this check misses this update.
            if (!progressListeners.isEmpty()) {
                // dispatch progress to listeners on UI thread
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dispatchProgress(parameterBundle, progressData);
                    }
                });
            }
        }
    }
}
