/*
 * Inflates the My Status layout under the app theme and checks that tapping the voicemail
 * section's title hides its content (GONE) and that a second tap shows it again, starting from
 * expanded.
 */
package talrivan.btonephone.com.mystatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talrivan.btonephone.com.R;

@RunWith(RobolectricTestRunner.class)
public class CollapsibleSectionTest {

	/**
	 * Wrapping the application context in the app theme lets theme attributes that the layout
	 * refers to resolve during inflation.
	 */
	private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BtOnePhoneTheme);
	/**
	 * The layout is inflated with no parent, so no activity has to be started.
	 */
	private final View myStatus = LayoutInflater.from(context).inflate(R.layout.fragment_my_status_main, null);

	@Test
	public void tappingTheTitleCollapsesAndExpandsTheSection() {
		CollapsibleSection section = myStatus.findViewById(R.id.voicemail_section);
		View title = section.findViewById(R.id.collapsible_section_title);
		View content = section.findViewById(R.id.collapsible_section_content);
		assertEquals(View.VISIBLE, content.getVisibility());
		// The content view holds the section's own views, here the new-count text.
		assertNotNull(content.findViewById(R.id.new_count_text_view));

		title.performClick();
		assertEquals(View.GONE, content.getVisibility());

		title.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
	}
}
