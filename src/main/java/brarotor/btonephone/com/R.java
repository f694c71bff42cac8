package brarotor.btonephone.com;

public final class R {
	private R() {}
}
