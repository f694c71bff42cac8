/*
 * Binds a list of directory entries (users, external contacts, groups and trees) to list rows,
 * with text filtering and letter-based section jumping. Data enters through setData or a
 * constructor, which sorts the caller's list in place and keeps it as both the full list and the
 * shown list. The filter then replaces only the shown list, and getView, getCount, getItem and the
 * section lookups all read that shown list. getView fills a recycled row, picks icons and status
 * colours from the entry type and the up-to-date flag, and draws a letter header when an entry's
 * index letter differs from the row above. Call-button clicks and empty-result notices go to the
 * handle set through setFragmentHandle.
 */
package talrivan.btonephone.com.directory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.activity.fragment.DirectoryListFragmentHandle;
import talrivan.btonephone.com.directory.constant.DirectoryType;
import talrivan.btonephone.com.directory.logic.DirectoryViewUtils;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailGroupDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;
import talrivan.btonephone.com.utils.FormattingUtils;
import talrivan.btonephone.com.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContactListAdapter extends ArrayAdapter<LocalContactDto> implements SectionIndexer, ListAdapter {

    private static final int INVALID_IMAGE_ID = -1;

    /**
     * Layout resource inflated for every new row; getView expects it to contain all the row ids it
     * looks up.
     */
    private final int mViewLayoutId;

    /**
     * One painter serves every row, turning a status colour into the indicator drawable.
     */
    private final StatusDirectoryDrawablePainter statusDrawablePainter;

    private DirectoryListFragmentHandle directoryListFragmentHandle;

    /**
     * The list the rows show: the full list after setData, or the latest filter result. getCount,
     * getItem, getItemById and both section methods read this list.
     */
    private List<LocalContactDto> currentData;

    /**
     * When false, icons are chosen in their not-up-to-date form and user status colours are forced
     * to grey.
     */
    private boolean isUpToDate = true;

    /**
     * Full sorted list that every filter pass starts from, so an empty query brings it back.
     */
    private List<LocalContactDto> originalData;

    /**
     * Read on every bind; when true, rows get an extra right margin. The four-argument constructor
     * lets a caller pass in a flag it can change later.
     */
    private AtomicBoolean compactViewHolders;

    /**
     * When false, every section header is hidden whatever the letters are.
     */
    private boolean showSectionHeader = true;

    /**
     * Redraws only when the flag really changes and there is data, so repeated calls with the same
     * value do nothing.
     */
    public void setIsUpToDate(boolean upToDate) {
        boolean hasChanged = isUpToDate != upToDate;
        isUpToDate = upToDate;

        if (hasChanged && currentData != null) {
            notifyDataSetChanged();
        }
    }

    public boolean isUpToDate() {
        return isUpToDate;
    }

    /**
     * Starts with no data, so getCount returns 0 until setData is called; the compact flag starts
     * false.
     */
    public ContactListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mViewLayoutId = layoutId;
        statusDrawablePainter = new StatusDirectoryDrawablePainter(context.getResources());

        compactViewHolders = new AtomicBoolean(false);
    }

    /**
     * @return List of LocalContactDto object prepared by direct reference obtained from setData method
     */
    public List<LocalContactDto> getFullContactList() {
        return originalData;
    }

    /**
     * @param objects List of LocalContactDto objects to be set
     */
    public ContactListAdapter(Context context, int layoutId, List<LocalContactDto> objects) {
        this(context, layoutId);

        // Sorting happens in place, so the caller's list is reordered and then kept by reference.
        sortContactList(objects);
        this.originalData = objects;
        this.currentData = objects;

        compactViewHolders = new AtomicBoolean(false);
    }

    /**
     * @param objects List of LocalContactDto objects to be set
     */
    public ContactListAdapter(Context context, int layoutId, List<LocalContactDto> objects, AtomicBoolean compactViewHolders) {
        this(context, layoutId);

        sortContactList(objects);
        this.originalData = objects;
        this.currentData = objects;
        // Replaces the flag created by the delegated constructor with the caller's shared one.
        this.compactViewHolders = compactViewHolders;
    }

    /**
     * Sorts in place, drops any active filter by pointing the shown list back at the full list,
     * and redraws. The list must not be null, since sorting iterates it.
     */
    public void setData(List<LocalContactDto> objects) {
        sortContactList(objects);
        this.originalData = objects;
        this.currentData = objects;
        notifyDataSetChanged();
    }

    /**
     * Puts entries whose text does not start with '#' or A–Z (empty text included) first, each
     * group sorted by its upper-cased text in the app locale. Example: ["bob", "Ärzte", "alice"]
     * becomes ["Ärzte", "alice", "bob"].
     */
    private void sortContactList(List<LocalContactDto> unsortedList) {
        List<LocalContactDto> hashHeaderContacts = getListOfHashHeaderContactList(unsortedList);
        Collections.sort(hashHeaderContacts, new Comparator<LocalContactDto>() {
            public int compare(LocalContactDto o1, LocalContactDto o2) {
                return (o1.getTextToShow().toUpperCase(LanguageUtils.getLocale())).compareTo(o2.getTextToShow().toUpperCase(LanguageUtils.getLocale()));
            }
        });
        Collections.sort(unsortedList, new Comparator<LocalContactDto>() {
            public int compare(LocalContactDto o1, LocalContactDto o2) {
                return (o1.getTextToShow().toUpperCase(LanguageUtils.getLocale())).compareTo(o2.getTextToShow().toUpperCase(LanguageUtils.getLocale()));
            }
        });
        // Inserting at index 0 keeps the odd group ahead of the '#' and letter entries.
        unsortedList.addAll(0, hashHeaderContacts);
    }

    /**
     * Moves the entries that fail isNormalHeader out of the passed list and returns them. Removal
     * runs in a second loop because removing inside the for-each would throw a
     * ConcurrentModificationException.
     */
    private List<LocalContactDto> getListOfHashHeaderContactList(List<LocalContactDto> unsortedList) {
        List<LocalContactDto> headerList = new ArrayList<>();
        for (LocalContactDto localContactDto : unsortedList) {
            if (!SideBarLogic.isNormalHeader(localContactDto.getTextToShow())) {
                headerList.add(localContactDto);
            }
        }
        for (LocalContactDto localContactDto : headerList) {
            unsortedList.remove(localContactDto);
        }

        return headerList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        final LocalContactDto object = getItem(position);
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(mViewLayoutId, null);

            holder = new ViewHolder();
            holder.lastNameTextView = row.findViewById(R.id.rowLastNameTextView);
            holder.firstNameTextView = row.findViewById(R.id.rowFirstNameTextView);
            holder.departmentTextView = row.findViewById(R.id.rowDepartmentTextView);
            holder.statusTextView = row.findViewById(R.id.rowStatusTextView);
            holder.statusSection = row.findViewById(R.id.rowStatusSection);
            holder.contactImageView = row.findViewById(R.id.rowContactImageView);
            holder.statusIndicator = row.findViewById(R.id.rowStatusImageViewMask);
            holder.telephoneImage = row.findViewById(R.id.row_telephone_ImageView);
            holder.telephoneImage.setTag(object.getId());
            holder.telephoneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from the tag at click time, and the tag is rewritten on every
                    // bind, so a recycled row calls the contact it currently shows.
                    Integer contactId = (Integer) view.getTag();
                    // Looks only in the shown list, so the click does nothing if that contact has
                    // since been filtered out.
                    LocalContactDto contact = getItemById(contactId);
                    if (contact != null) {
                        directoryListFragmentHandle.requestOnItemCallClick(contact);
                    }
                }
            });

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (object != null) {
            // Refreshes the id that the call button's click handler reads.
            holder.telephoneImage.setTag(object.getId());
            // Each text view is set and also shown or hidden, since a recycled row may still hold
            // the previous entry's text.
            if (object.isLastNameSet()) {
                holder.lastNameTextView.setText(object.getLastName());
                holder.lastNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.lastNameTextView.setText("");
                holder.lastNameTextView.setVisibility(View.GONE);
            }
            if (object.isFirstNameSet()) {
                holder.firstNameTextView.setText(object.getFirstName());
                holder.firstNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.firstNameTextView.setText("");
                holder.firstNameTextView.setVisibility(View.GONE);

            }
            // Department is shown only for users; other types hide it even when one is set.
            if (object.isDepartmentSet() && object.getType() == DirectoryType.USER) {
                holder.departmentTextView.setText(object.getDepartment());
                holder.departmentTextView.setVisibility(View.VISIBLE);
            } else {
                holder.departmentTextView.setText("");
                holder.departmentTextView.setVisibility(View.GONE);
            }

            // When it stays INVALID_IMAGE_ID, the previous icon on a recycled row is left as it
            // was.
            int contactIconRes = INVALID_IMAGE_ID;
            String statusText = null;
            int statusVisibility = View.GONE;
            int statusColor = 0;
            int statusTextVisibility = View.VISIBLE;
            // Icon, status text, indicator colour and visibilities are chosen per type; anything a
            // case leaves alone keeps the defaults above. So only users show the coloured
            // indicator, and the default case leaves the status section visible with no status
            // text.
            switch (object.getType()) {
                case USER:
                    LocalContactDetailUserDto detailDto = (LocalContactDetailUserDto) object.getDetailDto();
                    contactIconRes = DirectoryViewUtils.getUserLineStatusIcon(detailDto.isInCall(), isUpToDate);
                    statusText = detailDto.getPresenceStatus();

                    // Colour stays grey unless the data is up to date, the entry has a colour and
                    // the app is not offline.
                    if (isUpToDate && object.isColorSet() && !BTOnePhoneApplication.isOffline) {
                        statusColor = object.getColor();

                    } else {
                        statusColor = Color.GRAY;
                    }
                    statusVisibility = View.VISIBLE;

                    //in this case status section is always visible
                    statusTextVisibility = View.VISIBLE;

                    break;
                case CONTACT:
                    contactIconRes = DirectoryViewUtils.getExternalContactIcon();

                    statusTextVisibility = View.GONE;

                    break;
                case GROUP:
                    LocalContactDetailGroupDto groupDetailDto = (LocalContactDetailGroupDto) object.getDetailDto();
                    String groupPresenceStatus = groupDetailDto.getStatus();
                    contactIconRes = DirectoryViewUtils.getGroupIcon(groupPresenceStatus, isUpToDate);
                    statusText = FormattingUtils.capitaliseFirstLetter(groupPresenceStatus);

                    statusTextVisibility = View.VISIBLE;
                    break;
                case TREE:
                    contactIconRes = DirectoryViewUtils.getTreeIcon(isUpToDate);

                    statusTextVisibility = View.GONE;
                    break;
                default:
                    break;
            }
            holder.statusSection.setVisibility(statusTextVisibility);


            // Margins are rebuilt on every bind so a row recycled across a change of the compact
            // flag still gets the right layout.
            RelativeLayout contentRelativeLayout = row.findViewById(R.id.rowContentRelativeLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int sideMargin = (int) row.getResources().getDimension(R.dimen.standard_side_margin);
            if (compactViewHolders.get()) {
                int secondSideMargin = (int) row.getResources().getDimension(R.dimen.standard_side_secondary_margin_wo);
                params.setMargins(sideMargin, 0, secondSideMargin, 0);
            } else {
                params.setMargins(sideMargin, 0, 0, 0);
            }
            contentRelativeLayout.setLayoutParams(params);

            holder.statusIndicator.setVisibility(statusVisibility);
            // The status painter is always set, even when the indicator is hidden. statusColor
            // is 0 for any type other than user.
            holder.statusIndicator.setImageDrawable(statusDrawablePainter.getForColor(statusColor));

            if (contactIconRes != INVALID_IMAGE_ID) {
                Drawable contactIcon = row.getContext().getResources().getDrawable(contactIconRes);
                holder.contactImageView.setImageDrawable(contactIcon);
            }

            // The status text view may be absent from the layout; when present, contacts and trees
            // set it to null.
            if (holder.statusTextView != null) {
                holder.statusTextView.setText(statusText);
            }
        }

        //SECTION HEADER SELECTION
        LinearLayout sectionHeaderLayout = row.findViewById(R.id.rowSectionLinearLayout);

        // Header rule: row 0 always gets one; any other row gets one only when its index letter
        // differs from the row above. Example: "Adam", "Alice", "Bob" give headers A, none, B, and
        // entries starting with a digit or a letter outside A–Z all fall under '#'.
        int headerVisible = View.VISIBLE;

        char previousIndex;
        char currentIndex = SideBarLogic.getIndexForString(object.getTextToShow());

        if (position != 0) {
            previousIndex = SideBarLogic.getIndexForString(currentData.get(position - 1).getTextToShow());
            if (currentIndex == previousIndex) {
                // A hidden header also has its letter blanked.
                currentIndex = ' ';
                headerVisible = View.GONE;
            }
        }

        if (!showSectionHeader) {
            headerVisible = View.GONE;
        }

        setSectionHeader(sectionHeaderLayout, currentIndex, row, headerVisible);

        return row;
    }

    /**
     * @param id id of needed LocalContactDto object
     * @return LocalContactDto object equal id
     */
    protected LocalContactDto getItemById(Integer id) {
        for (LocalContactDto dto : currentData) {
            if (dto.getId().equals(id)) {
                return dto;
            }
        }
        return null;
    }

    /**
     * The divider above the row shows exactly when the section header is hidden, so the two never
     * appear together.
     */
    private void setSectionHeader(LinearLayout sectionLayout, char symbol, View view, int headerVisible) {
        View lineLayout = view.findViewById(R.id.rowUpDividerImageView);
        if (headerVisible == View.VISIBLE) {
            lineLayout.setVisibility(View.GONE);
        } else {
            lineLayout.setVisibility(View.VISIBLE);
        }
        sectionLayout.setVisibility(headerVisible);
        TextView textView = view.findViewById(R.id.rowSectionTextView);
        textView.setText(String.valueOf(symbol));
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Counts the shown list, so it follows the current filter.
        return null == currentData ? 0 : currentData.size();
    }

    @Override
    public LocalContactDto getItem(int position) {
        return currentData.get(position);
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on the filter's worker thread and publishResults on the main
        // thread; only publishResults assigns currentData.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                currentData = (ArrayList<LocalContactDto>) results.values;
                notifyDataSetChanged();
                // The no-results notice appears only for an empty result, not for a null one.
                if (currentData != null && currentData.size() == 0) {
                    setNoResultsVisibility(true);
                } else {
                    setNoResultsVisibility(false);
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                List<LocalContactDto> filteredContacts = new ArrayList<LocalContactDto>();

                // An empty or null query hands back the full list itself; otherwise each entry is
                // tested with matchFilter, and the matches keep the full list's sorted order.
                if (constraint == null || constraint.length() == 0) {
                    filteredContacts = originalData;
                } else {
                    if (originalData != null && originalData.size() > 0) {
                        for (LocalContactDto localContactDto : originalData) {
                            if (localContactDto.matchFilter(constraint)) {
                                filteredContacts.add(localContactDto);
                            }
                        }
                    }
                }

                results.values = filteredContacts;
                results.count = filteredContacts == null ? 0 : filteredContacts.size();

                return results;
            }
        };
    }

    private void setNoResultsVisibility(boolean visibility) {
        if (null != directoryListFragmentHandle) {
            directoryListFragmentHandle.setNoResultsVisibility(visibility);
        }

    }

    /**
     * set directory list handle, if handle methods are called, they are executed immediately
     */
    public void setFragmentHandle(DirectoryListFragmentHandle handle) {
        directoryListFragmentHandle = handle;
    }

    /**
     * Returns the first row whose index letter equals the section char, or else the first row with
     * the smallest distance in the '#'–Z table; -1 when the shown list is empty. Example: for 'C'
     * with rows …B, B, D…, the first B wins, because D's equal distance is not smaller.
     */
    @Override
    public int getPositionForSection(int section) {
        int nearestPosition = -1;

        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < currentData.size(); ++i) {
            int distance = SideBarLogic.getDistanceBetween((char) section, SideBarLogic.getIndexForString(currentData.get(i).getTextToShow()));
            if (distance < nearestDistance) {
                nearestPosition = i;
                nearestDistance = distance;
            }
            // Stops at the first exact match, which in sorted data is the start of that letter's
            // group.
            if (nearestDistance == 0) {
                return nearestPosition;
            }
        }

        return nearestPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index letter's char code, not a position in getSections, which returns null.
        return SideBarLogic.getIndexForString(getItem(position).getTextToShow());
    }

    public void setShowSectionHeader(boolean show) {
        showSectionHeader = show;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Keeps a row's child views in the row tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView lastNameTextView;
        TextView firstNameTextView;
        TextView departmentTextView;
        TextView statusTextView;
        LinearLayout statusSection;
        ImageView statusIndicator;
        ImageView contactImageView;
        ImageView telephoneImage;
    }
}
