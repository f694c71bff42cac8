package talrivan.btonephone.com.mystatus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.mystatus.dto.MyNumbersDTO;
import talrivan.btonephone.com.mystatus.logic.MyNumbersAdapter;

@RunWith(RobolectricTestRunner.class)
public class CollapsibleSectionTest {

	private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BtOnePhoneTheme);
	private final View myStatus = LayoutInflater.from(context).inflate(R.layout.fragment_my_status_main, null);

	@Test
	public void tappingTheTitleCollapsesAndExpandsTheSection() {
		CollapsibleSection section = myStatus.findViewById(R.id.voicemail_section);
		View title = section.findViewById(R.id.collapsible_section_title);
		View content = section.findViewById(R.id.collapsible_section_content);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertNotNull(content.findViewById(R.id.new_count_text_view));

		title.performClick();
		assertEquals(View.GONE, content.getVisibility());

		title.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
	}

	@Test
	public void listSectionShowsOneRowPerAdapterItem() {
		UnscrollableListCollapsibleSection section = myStatus.findViewById(R.id.my_numbers_section);
		MyNumbersAdapter adapter = new MyNumbersAdapter(context);
		section.setAdapter(adapter);
		LinearLayout content = section.findViewById(R.id.collapsible_section_content);
		int declared = content.getChildCount();

		adapter.addAll(Arrays.asList(new MyNumbersDTO(R.string.extension, "1234", false),
				new MyNumbersDTO(R.string.voicemail, "5678", false)));
		section.invalidateChildren();
		assertEquals(declared + 2, content.getChildCount());
		TextView lastNumber = content.getChildAt(declared + 1).findViewById(R.id.my_number_number_text_view);
		assertEquals("5678", lastNumber.getText().toString());

		adapter.clear();
		section.invalidateChildren();
		assertEquals(declared, content.getChildCount());
	}
}
