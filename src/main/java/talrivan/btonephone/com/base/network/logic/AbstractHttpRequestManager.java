package talrivan.btonephone.com.base.network.logic;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.network.logic.HttpManagerResponseLisneter;
import talrivan.btonephone.com.utils.GAEvent;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs queued requests one at a time on a single daemon worker thread and reports each result to
 * the listener that came with the request.
 */
public abstract class AbstractHttpRequestManager {

	/** The http requests. */
	private LinkedList<ObserverdHttpRequest> requestQueue;

	/** The request execute runnable. */
	private RequestExecuteRunnable requestExecuteRunnable;

	/**
	 * The Class RequestExecuteRunnable.
	 */
	private class RequestExecuteRunnable implements Runnable {

		/** The observer request. */
		ObserverdHttpRequest observerRequest;

		/** The is working. */
		private boolean isWorking = true;

		/**
		 * Stop.
		 */
		public void stop() {
			isWorking = false;
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {

			// Runs until stop() clears the flag; the flag is checked again under the queue lock
			// before waiting, so a stop that arrives during a request is not missed.
			while (isWorking) {
				synchronized (requestQueue) {
					// Polling under the queue lock keeps the worker consistent with addRequest,
					// which adds under the same lock; an empty queue yields null.
					observerRequest = requestQueue.poll();
				}

				if (null != observerRequest) {
					HttpResponse response;
					boolean holdsPermit = false;
					try {
						// The single permit is held only while the request executes, so
						// checkExternalLock blocks until the current request has finished.
						semaphore.acquire();
						holdsPermit = true;
						response = executeRequest(observerRequest);
						semaphore.release();
						holdsPermit = false;
						logTraffic(response);
						// The listener runs on the worker thread, after the permit is released,
						// and before the entity is consumed, so it must read the body within this
						// call.
						observerRequest.listener.onHttpResponse(observerRequest.request, response);
						response.getEntity().consumeContent();
					} catch (Exception e) {
						// Releases the permit only if the failure came while it was held; listener
						// or consume errors also go to onHttpException.
						if (holdsPermit) {
							semaphore.release();
						}
						observerRequest.listener.onHttpException(e);
					}
				}
				try {
					synchronized (requestQueue) {
						if (requestQueue.isEmpty() && isWorking) {
							// Brings the permit count back to one before idling, so
							// checkExternalLock cannot stay blocked while the queue is empty.
							if (semaphore.availablePermits() == 0) {
								semaphore.release();
							}
							// Woken by the notify in addRequest or stop; the loop then polls
							// again.
							requestQueue.wait();
						}

					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}

		/**
		 * Traffic logging hook; currently does nothing.
		 * 
		 * @param response
		 *            the response
		 */
		private void logTraffic(HttpResponse response) {
		}
	}

	/** The semaphore. */
	private Semaphore semaphore;

	/**
	 * Instantiates a new abstract http request manager.
	 */
	public AbstractHttpRequestManager() {
		requestQueue = new LinkedList<AbstractHttpRequestManager.ObserverdHttpRequest>();
		requestExecuteRunnable = new RequestExecuteRunnable();
		// One permit: at most one holder at a time, either the worker executing a request or a
		// checkExternalLock caller.
		semaphore = new Semaphore(1);
	}

	/**
	 * Check external lock.
	 */
	public void checkExternalLock() {
		try {
			semaphore.acquire();
			semaphore.release();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Start.
	 */
	public void start() {
		// Each call starts another worker thread on the same runnable, so call this once per
		// manager.
		Thread thread = new Thread(requestExecuteRunnable);
		thread.setName("AbstractHttpRequestManager");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Adds the request.
	 * 
	 * @param request
	 *            the request
	 */
	public void addRequest(HttpUriRequest request, HttpManagerResponseLisneter responseListener) {
		// An analytics event is sent for every queued request, before it is queued.
		BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.SERVER_CONNECTION);

		synchronized (requestQueue) {
			AbstractHttpRequestManager.ObserverdHttpRequest item = new AbstractHttpRequestManager.ObserverdHttpRequest(request,
					responseListener);
			requestQueue.add(item);
			// A single notify is enough because only the one worker thread waits on the queue.
			requestQueue.notify();
		}
	}

	/**
	 * Stop.
	 */
	public void stop() {
		synchronized (requestQueue) {
			// The flag is set under the queue lock, so the worker cannot check it and then wait
			// after this notify has already fired.
			requestExecuteRunnable.stop();
			requestQueue.notify();
		}
	}

	/**
	 * Execute request.
	 * 
	 * @param item
	 *            the item
	 * @return the http response
	 * @throws Exception
	 *             the exception
	 */
	protected abstract HttpResponse executeRequest(ObserverdHttpRequest item) throws Exception;

	/**
	 * The Class ObserverdHttpRequest.
	 */
	public class ObserverdHttpRequest {

		/** The request. */
		public HttpUriRequest request;

		/** The listener. */
		public HttpManagerResponseLisneter listener;

		/**
		 * Instantiates a new observerd http request.
		 * 
		 * @param request
		 *            the request
		 * @param responseListener
		 *            the response listener
		 */
		public ObserverdHttpRequest(HttpUriRequest request, HttpManagerResponseLisneter responseListener) {
			this.request = request;
			this.listener = responseListener;
		}
	}
}
