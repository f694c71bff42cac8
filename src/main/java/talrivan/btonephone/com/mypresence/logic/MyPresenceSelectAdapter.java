/*
 * Shows presence statuses in a selectable list, where each row has the status label, a coloured
 * icon, and a tick on the row that equals the current selection. Rows come from the ArrayAdapter's
 * item list. The selection is held separately and compared with equals each time a row is drawn.
 */
package talrivan.btonephone.com.mypresence.logic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.model.mypresence.MyPresenceStatusDTO;

/**
 * The Class MyPresenceSelectAdapter
 */
public class MyPresenceSelectAdapter extends ArrayAdapter<MyPresenceStatusDTO> {

    //{{ --------------------------------------- START FIELDS ------------------------------------------------------- //
    private StatusDrawablePainter drawablePainter;
    /**
     * Null means no row shows a tick.
     */
    private MyPresenceStatusDTO currentlySelectedMyPresenece;
    //}} -------------------------------------- END FIELDS --------------------------------------------------------- //

    /**
     * Instantiates a new my presence select adapter.
     * 
     * @param context
     *            the context
     */
    public MyPresenceSelectAdapter(Context context) {
        // The built-in layout id only satisfies the ArrayAdapter constructor; getView inflates its
        // own row layout.
        super(context, android.R.layout.simple_list_item_1);
        drawablePainter = new StatusDrawablePainter(context.getResources());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are; only a missing view triggers inflation.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_my_presence_status_select_item, parent, false);

        }
        TextView textView = (TextView) view.findViewById(R.id.view_my_presenece_status_select_item_text_view);
        final MyPresenceStatusDTO item = getItem(position);
        textView.setText(item.presenceStatus);
        Drawable drawable = drawablePainter.getForColor(item.colorARGB);
        ImageView tickImageView = (ImageView) view.findViewById(R.id.view_my_presenece_status_select_item_tick_image_view);
        boolean selected = currentlySelectedMyPresenece == null ? false : currentlySelectedMyPresenece.equals(item);
        if (selected) {
            tickImageView.setImageResource(android.R.drawable.checkbox_on_background);
        } else {
            // Clearing is needed because a recycled row may still show the tick of the item it
            // last displayed.
            tickImageView.setImageBitmap(null);
        }
        // Places the colour icon to the left of the label.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        return view;
    }

    public MyPresenceStatusDTO getCurrentlySelectedMyPresenece() {
        return currentlySelectedMyPresenece;
    }

    /**
     * Rows already on screen change only when getView runs again, so callers refresh the list
     * after setting this.
     */
    public void setCurrentlySelectedMyPreseneceStatus(MyPresenceStatusDTO currentlySelectedMyPresenece) {
        this.currentlySelectedMyPresenece = currentlySelectedMyPresenece;
    }

}
