package talrivan.btonephone.com.mystatus.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import talrivan.btonephone.com.databinding.ViewCollapsibleSectionBinding;

/**
 * A section of the My Status screen: a title row (title from android:text, and a chevron) above
 * the content declared inside the section in XML. Tapping the title collapses or expands the
 * content; a section starts expanded.
 */
public class CollapsibleSection extends LinearLayout implements View.OnClickListener {

	private ViewCollapsibleSectionBinding binding;
	/**
	 * Starts true to match the content's visibility; the constructor does not call setExpanded, so
	 * the chevron keeps its layout rotation until the first toggle.
	 */
	private boolean expanded = true;

	public CollapsibleSection(Context context) {
		this(context, null);
	}

	public CollapsibleSection(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CollapsibleSection(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		// Attached to this view on inflation, the layout must add exactly one child, because
		// onFinishInflate moves every child after the first into the content.
		binding = ViewCollapsibleSectionBinding.inflate(LayoutInflater.from(context), this, true);
		// Only android:text is read; if it is missing, getText returns null and the title stays
		// empty. The array must not be used after recycle.
		TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
		binding.collapsibleSectionTitleTextView.setText(attributes.getText(0));
		attributes.recycle();
		binding.collapsibleSectionTitle.setOnClickListener(this);
	}

	/**
	 * Moves the children declared in XML, which follow the inflated section, into the content.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Always index 1, because each removal shifts the next declared child into that place;
		// this keeps the XML order.
		while (getChildCount() > 1) {
			View child = getChildAt(1);
			removeViewAt(1);
			binding.collapsibleSectionContent.addView(child);
		}
	}

	@Override
	public void onClick(View view) {
		setExpanded(!expanded);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		binding.collapsibleSectionContent.setVisibility(expanded ? VISIBLE : GONE);
		// Turning the chevron 180 degrees points it the other way while the section is collapsed.
		binding.collapsibleSectionChevron.setRotation(expanded ? 0 : 180);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public LinearLayout getContentView() {
		return binding.collapsibleSectionContent;
	}
}
