/*
 * Drives a data manager from a test the way the screens drive it. It registers a listener, starts
 * the manager if it is not working, requests one operation, then polls by idling the Robolectric
 * main looper until the listener has recorded an answer or 30 seconds have passed. Only the first
 * answer is kept, and a null result is stored as the NO_RESULT marker so that "not answered yet"
 * and "answered with null" stay distinct. signIn builds on run, and waitFor uses the same
 * idle-and-sleep loop for any condition.
 */
package talrivan.btonephone.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation;
import talrivan.btonephone.com.authentication.logic.AuthenticationDataManager;
import talrivan.btonephone.com.base.exception.BTOnePhoneException;
import talrivan.btonephone.com.base.logic.EnumInterface;
import talrivan.btonephone.com.base.logic.data.BaseDataManager;
import talrivan.btonephone.com.base.logic.data.BaseDataManagerListener;
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle;
import talrivan.btonephone.com.model.base.BaseParameterBundle;

/**
 * For tests: runs one operation of one of the app's data managers as its screens do and waits for
 * the answer, idling the main looper, where errors arrive.
 */
public final class DataOperations {

	/**
	 * A null in the AtomicReference means "no answer yet", so a null result needs its own marker
	 * object.
	 */
	private static final Object NO_RESULT = new Object();

	private DataOperations() {
	}

	/** The operation's result, or its error thrown. */
	public static <F extends EnumInterface> Object run(BaseDataManager<F> manager, F operation, Object parameters)
			throws Exception {
		final AtomicReference<Object> answer = new AtomicReference<Object>();
		BaseDataManagerListener<F> listener = new BaseDataManagerListener<F>() {
			@Override
			public void onDataReady(BaseParameterBundle<F> bundle, Object result) {
				// compareAndSet records only the first callback; any later data or error callback
				// is ignored.
				answer.compareAndSet(null, result == null ? NO_RESULT : result);
			}

			@Override
			public void onDataAquiringException(BTOnePhoneException ex) {
				answer.compareAndSet(null, ex);
			}
		};
		manager.addListener(listener);
		// The manager is started only when idle, so a manager already running from an earlier call
		// is reused as it is.
		if (!manager.isWorking()) {
			manager.start();
		}
		manager.requestDataOperation(operation, parameters);
		long deadline = System.currentTimeMillis() + 30000;
		while (answer.get() == null) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("no answer to " + operation);
			}
			// Idling runs the tasks posted to the main thread, which is where the callbacks
			// arrive. The short sleep gives the manager's own work time to move on between idles.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		manager.removeListener(listener);
		// An error answer is rethrown as the caller's exception, so a refused operation fails the
		// test or can be checked with assertThrows.
		if (answer.get() instanceof BTOnePhoneException) {
			throw (BTOnePhoneException) answer.get();
		}
		return answer.get() == NO_RESULT ? null : answer.get();
	}

	/** Signs in through the app's authentication data manager. */
	public static void signIn(String userName, String password) throws Exception {
		BTOnePhoneApplication app = BTOnePhoneApplication.getInstance();
		AuthenticationParameterBundle credentials = new AuthenticationParameterBundle();
		credentials.userName = userName;
		credentials.password = password;
		// Each sign-in uses a new AuthenticationDataManager, built on the application's shared
		// database helper, HTTP request manager and settings manager.
		run(new AuthenticationDataManager(app, app.getDatabaseHelper(), app.getHttpRequestManager(), app.getSettingsManager()),
				AuthenticationDataOperation.AUTHENTICATE_ONLINE, credentials);
	}

	/** Idles the main looper until done, for at most 30 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The condition is checked once more after the loop, so the assertion fails only if it is
		// still false when the deadline passes.
		assertTrue(done.getAsBoolean());
	}
}
