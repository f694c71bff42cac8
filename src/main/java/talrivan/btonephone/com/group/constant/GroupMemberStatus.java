/*
 * Member login states, each bound to the drawable resource that getDrawableRes returns for showing
 * it.
 */
package talrivan.btonephone.com.group.constant;

import talrivan.btonephone.com.R;

public enum GroupMemberStatus {

    LOGGED_ON(R.drawable.ic_unlocked),

    LOGGED_OFF(R.drawable.ic_lock_logout);

    private int drawableRes;

    private GroupMemberStatus(int res) {
        drawableRes = res;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

}
