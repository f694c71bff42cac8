package talrivan.btonephone.com.mypresence.activity;

import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;
import talrivan.btonephone.com.mypresence.activity.fragment.MyPresenceFragment;

import java.util.Calendar;

/**
 * Handle methods for communication between MyPresenceActivity and fragments
 */
public interface MyPresenceActivityHandle {

    /**
     * Method which tells activity, that user selected new status
     *
     * @param selectedStatus selected status
     */
    void requestSelectedStatus(MyPresenceStatusDTO selectedStatus);

    /**
     * Method which tells activity that user want to update currently
     * selected status
     *
     * @param statusToUpdate currently selected status
     */
    void requestUpdateSelectedStatus(MyPresenceStatusDTO statusToUpdate);

    /**
     * Method which tells activity that user want to hide current fragment
     *
     * @param currentFragment current fragment
     */
    void requestHideFragment(MyPresenceFragment currentFragment);

    /**
     * @param startDate earliest selectable date
     * @param currentlySelectedDate selected date
     * @param endDate latest selectable date
     */
    void requestShowDateSelectDialog(Calendar startDate, Calendar currentlySelectedDate, Calendar endDate);

    /**
     * @param startTime time to set
     */
    void requestShowTimeSelectDialog(Calendar startTime);

}
