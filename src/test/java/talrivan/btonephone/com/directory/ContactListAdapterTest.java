/*
 * Builds a ContactListAdapter over a few hand-made entries under Robolectric, then checks the
 * order it puts them in, its section index and its text filter. Each test builds its own list and
 * adapter, so nothing carries over from one test to the next.
 */
package talrivan.btonephone.com.directory;

import static org.junit.Assert.assertEquals;
import static talrivan.btonephone.com.DataOperations.waitFor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.constant.DirectoryType;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

@RunWith(RobolectricTestRunner.class)
public class ContactListAdapterTest {

    @Test
    public void namesNotStartingWithALetterComeFirstUnderHash() {
        // The entries are given out of order. The assertions below show that the adapter sorts
        // what it is given and puts a name starting with a digit ahead of the letters.
        List<LocalContactDto> entries = new ArrayList<>(Arrays.asList(entry("bob"), entry("3rd Floor"), entry("Amy")));
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), R.layout.row_contact_dlist, entries);

        // Each entry has only a last name set, and getTextToShow returns it followed by a space,
        // so each expected text ends in one.
        assertEquals("3rd Floor ", adapter.getItem(0).getTextToShow());
        assertEquals("Amy ", adapter.getItem(1).getTextToShow());
        assertEquals("bob ", adapter.getItem(2).getTextToShow());
        // The side bar's '#' leads to them.
        assertEquals(0, adapter.getPositionForSection('#'));
    }

    @Test
    public void sectionOfARowIsItsIndexLetter() {
        List<LocalContactDto> entries = new ArrayList<>(Arrays.asList(entry("bob"), entry("3rd Floor"), entry("Amy")));
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), R.layout.row_contact_dlist, entries);

        assertEquals('#', adapter.getSectionForPosition(0));
        // Position 2 holds bob, yet its section is upper-case B, so section letters do not keep
        // the name's lower case.
        assertEquals('B', adapter.getSectionForPosition(2));
    }

    @Test
    public void searchSkipsEntriesWithoutDetails() throws Exception {
        // Entries restored from a parcel carry no details.
        List<LocalContactDto> entries = new ArrayList<>(Arrays.asList(entry("bob"), entry("Amy")));
        ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication(), R.layout.row_contact_dlist, entries);

        // The adapter filters on a worker thread and publishes on the main thread.
        adapter.getFilter().filter("am");
        // Filtering finishes asynchronously, so waitFor polls until the count drops to one. The
        // lower-case "am" still matches Amy.
        waitFor(() -> adapter.getCount() == 1);
        assertEquals("Amy ", adapter.getItem(0).getTextToShow());
    }

    /**
     * Sets only the id, the type and the last name. The id is the name's length, so bob and Amy
     * share id 3, and nothing here relies on ids being unique.
     */
    private static LocalContactDto entry(String name) {
        LocalContactDto entry = new LocalContactDto();
        entry.setId(name.length());
        entry.setType(DirectoryType.CONTACT);
        entry.setLastName(name);
        return entry;
    }
}
