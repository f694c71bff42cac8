package talrivan.btonephone.com.mystatus.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A collapsible section that shows every item of its adapter as a row of its own, below any
 * content declared in XML, so the rows scroll with the screen instead of inside a list.
 */
public class UnscrollableListCollapsibleSection extends CollapsibleSection {

	private ListAdapter adapter;
	private int declaredChildCount;

	public UnscrollableListCollapsibleSection(Context context) {
		super(context);
	}

	public UnscrollableListCollapsibleSection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnscrollableListCollapsibleSection(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Counted after super has moved the XML children into the content, so adapter rows always
		// come after them and the declared children are never removed.
		declaredChildCount = getContentView().getChildCount();
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		invalidateChildren();
	}

	/**
	 * Replaces the rows with a new row for each adapter item; call after the adapter's data changed.
	 */
	public void invalidateChildren() {
		LinearLayout content = getContentView();
		// Removes only the adapter rows added before.
		content.removeViews(declaredChildCount, content.getChildCount() - declaredChildCount);
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null means no row is reused, so every call builds all rows anew and the cost
			// grows with the item count.
			content.addView(adapter.getView(i, null, content));
		}
	}
}
