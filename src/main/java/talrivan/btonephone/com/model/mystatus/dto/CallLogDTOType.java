/*
 * Maps a call's type string and direction to an Android string resource for its label and a
 * drawable resource for its icon. Two static entry lists are filled once in a static initializer
 * and scanned in order. The first entry whose type equals the call's type, ignoring case, supplies
 * the resource. When that entry has two resources, the direction picks the incoming or the
 * outgoing one. When nothing matches, a warning is logged and a fixed default is returned.
 */
package talrivan.btonephone.com.model.mystatus.dto;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.mystatus.CallLogEntry;
import talrivan.btonephone.com.utils.Log;

import java.util.LinkedList;
import java.util.List;

public class CallLogDTOType {
    private static final String TAG = CallLogDTOType.class.getSimpleName();
    /* Unknown result => return default value */
    private static final int DEFAULT_TEXT = R.string.accepted;
    private static final int DEFAULT_ICON = R.drawable.ic_call_inbound;

    /*Types of icons and text messages mapping */
    private static LinkedList<Entry> iconEntries = new LinkedList<>();
    private static LinkedList<Entry> textEntries = new LinkedList<>();

    static {
        // Both lists are filled at class load, before any instance can search them.
        initTextResources();
        initIconResources();
    }

    /**
     * Must not be null: Entry.match calls equalsIgnoreCase on it, so a null type throws when
     * either getter runs.
     */
    public String type;   /*I need this info to search proper resource for call type*/
    public boolean isIncomming; /*And this info tell that if it was incomming or outgoing call*/

    private static void initIconResources() {
        // An entry with two drawables gives the first for incoming calls and the second for
        // outgoing ones; an entry with one drawable covers both directions, so a busy call shows
        // ic_minus either way.
        iconEntries.add(new Entry(CallLogEntry.TYPE_ACCEPTED, R.drawable.ic_call_inbound, R.drawable.ic_call_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_BUSY, R.drawable.ic_minus));
        iconEntries.add(new Entry(CallLogEntry.TYPE_MISSED, R.drawable.ic_call_inbound_missed, R.drawable.ic_call_outbound_missed));
        iconEntries.add(new Entry(CallLogEntry.TYPE_BLOCKED, R.drawable.ic_minus));
        iconEntries.add(new Entry(CallLogEntry.TYPE_CONSULTATION, R.drawable.ic_incoming, R.drawable.ic_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_DISCONNECTED, R.drawable.ic_minus));
        iconEntries.add(new Entry(CallLogEntry.TYPE_FAILED, R.drawable.ic_minus));
        iconEntries.add(new Entry(CallLogEntry.TYPE_FORWARDED, R.drawable.ic_incoming, R.drawable.ic_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_FOLLOW_ME, R.drawable.ic_incoming, R.drawable.ic_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_FOLLOW_ME_WITH_DASH, R.drawable.ic_incoming, R.drawable.ic_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_PICKUP, R.drawable.ic_call_inbound, R.drawable.ic_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_TRANSFERRED, R.drawable.ic_incoming, R.drawable.ic_outbound));
        iconEntries.add(new Entry(CallLogEntry.TYPE_VOICEMAIL, R.drawable.ic_voicemail));
    }

    private static void initTextResources() {
        // Each type has one label for both directions, and both follow-me spellings reuse the
        // forwarded label; order matters only if a type repeats, because the first match wins.
        textEntries.add(new Entry(CallLogEntry.TYPE_ACCEPTED, R.string.accepted));
        textEntries.add(new Entry(CallLogEntry.TYPE_BUSY, R.string.busy));
        textEntries.add(new Entry(CallLogEntry.TYPE_MISSED, R.string.missed));
        textEntries.add(new Entry(CallLogEntry.TYPE_BLOCKED, R.string.blocked));
        textEntries.add(new Entry(CallLogEntry.TYPE_CONSULTATION, R.string.consultation));
        textEntries.add(new Entry(CallLogEntry.TYPE_DISCONNECTED, R.string.disconnected));
        textEntries.add(new Entry(CallLogEntry.TYPE_FAILED, R.string.failed));
        textEntries.add(new Entry(CallLogEntry.TYPE_FORWARDED, R.string.forwarded));
        textEntries.add(new Entry(CallLogEntry.TYPE_PICKUP, R.string.pickup));
        textEntries.add(new Entry(CallLogEntry.TYPE_TRANSFERRED, R.string.transferred));
        textEntries.add(new Entry(CallLogEntry.TYPE_VOICEMAIL, R.string.voicemail));
        textEntries.add(new Entry(CallLogEntry.TYPE_FOLLOW_ME, R.string.forwarded));
        textEntries.add(new Entry(CallLogEntry.TYPE_FOLLOW_ME_WITH_DASH, R.string.forwarded));
    }

    public CallLogDTOType(String type, String direction) {
        this.type = type;
        // Only "incoming" in any letter case sets the flag; "outgoing", any other text or null
        // leave it false, which selects the outgoing variant.
        isIncomming = CallLogEntry.DIRECTION_INCOMING.equalsIgnoreCase(direction); /* Direction INCOMING if true */
    }

    public int getTypeStringRes() {
        return serchEntries(textEntries, DEFAULT_TEXT);
    }

    public int getIconRes() {
        return serchEntries(iconEntries, DEFAULT_ICON);
    }

    /**
     * Returns the first result that is not NO_MATCH. For example, type "Missed" with direction
     * "outgoing" reaches the missed entry and returns ic_call_outbound_missed.
     */
    private int serchEntries(List<Entry> entries, int defaultValue) {
        for (Entry entry : entries) {
            int value = entry.match(this);
            if (value != Entry.NO_MATCH) {
                return value;
            }
        }
        Log.w(TAG, "RETURNING default value - No resource found for " + toString());
        return defaultValue;

    }


    private static class Entry {
        /**
         * Also used as the unused second resource of one-resource entries; a matching entry never
         * returns it, because hasAlternative is false there, so resource1 is chosen.
         */
        private static final int NO_MATCH = -1;
        private final String callType;
        private final boolean hasAlternative;
        private final int resource1;
        private final int resource2;

        public Entry(String callType, int res1) {
            this.resource1 = res1;
            this.resource2 = NO_MATCH;
            this.callType = callType;
            this.hasAlternative = false;
        }

        public Entry(String callType, int res1, int res2) {
            this.resource1 = res1;
            this.resource2 = res2;
            this.callType = callType;
            this.hasAlternative = true;
        }

        public int match(CallLogDTOType callLogDTOType) {
            if (callLogDTOType.type.equalsIgnoreCase(callType)) {
                // The second resource is used only when the entry has one and the call is not
                // incoming; for pickup an outgoing call gives ic_outbound and an incoming call
                // gives ic_call_inbound.
                return hasAlternative && !callLogDTOType.isIncomming ? resource2 : resource1;
            }
            return NO_MATCH;
        }
    }

    @Override
    public String toString() {
        // Appears in the warning logged when no entry matches, showing the type and the direction
        // flag.
        return type + "  incomming =" + isIncomming;
    }


}
