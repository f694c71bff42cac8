/*
 * Gives the base status painter the directory's outline mask drawable, returning the same resource
 * from both overridden getters so either case uses that outline.
 */
package talrivan.btonephone.com.directory;

import android.content.res.Resources;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.mypresence.logic.StatusDrawablePainter;

public class StatusDirectoryDrawablePainter extends StatusDrawablePainter {
    public StatusDirectoryDrawablePainter(Resources resources) {
        super(resources);
    }

    @Override
    protected int getOtherRes() {
        return R.drawable.bt_status_mask_outline_directory;
    }

    @Override
    protected int getWhiteRes() {
        return R.drawable.bt_status_mask_outline_directory;
    }
}
