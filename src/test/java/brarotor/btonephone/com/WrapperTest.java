package brarotor.btonephone.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WrapperTest {
	@Test
	public void unwrapGivesBackTheWrappedToken() {
		for (String token : new String[] {"", "a1b2-c3d4", "tok\u00e9n \u4e2d\u6587 \uD83D\uDE00"}) {
			String wrapped = Wrapper.wrap(token);
			if (!token.isEmpty()) assertNotEquals(token, wrapped);
			assertEquals(token, Wrapper.unwrap(wrapped));
		}
		assertNull(Wrapper.wrap(null));
	}
}
