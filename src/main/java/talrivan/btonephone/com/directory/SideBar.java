/*
 * Draws the '#'–Z index letters down a narrow vertical strip and, on touch or drag, scrolls a list
 * to the row for the letter under the finger. setListView needs the list to already hold an
 * adapter wrapped for header views, since the section lookup is taken from the wrapped adapter.
 * Drawing and touch share one geometry: 5% of the height is left free at top and bottom, and the
 * rest is split into equal integer slots, one per letter.
 */
package talrivan.btonephone.com.directory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import talrivan.btonephone.com.R;

public class SideBar extends View {

    private static final double fontHeightMultiplier = 0.9;
    private static final double verticalOffsetPercent = 0.05;
    private static final int verticalOffsetCount = 2;
    /**
     * The list is taken to have one header row, so every scroll target is shifted down by one.
     */
    private static final int listHeadersCount = 1;

    private Character[] indexes;
    private Paint paint;
    private ListView list;
    private SectionIndexer sectionIndexter = null;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        indexes = SideBarLogic.getIndexes();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        int color = getResources().getColor(R.color.directory_sidebar_font);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }
    public void setListView(ListView list){
        this.list = list;
        sectionIndexter = getSectionIndexerFromList(list);
    }

    /**
     * Works only when the list's adapter is a HeaderViewListAdapter, which ListView uses once
     * header or footer views are added; any other adapter fails the cast.
     */
    SectionIndexer getSectionIndexerFromList(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return (SectionIndexer) adapter.getWrappedAdapter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double sidebarHeight = getMeasuredHeight();
        double verticalOffset = sidebarHeight * verticalOffsetPercent;
        double usableHeight = sidebarHeight - verticalOffsetCount * verticalOffset;
        // Example: height 1000 gives an offset of 50, usable height 900, slot 900 / 27 = 33 and
        // font size 29, with baselines at 83, 116 and on up to 941.
        int baseHeight = (int) usableHeight / indexes.length;
        double fontSize = baseHeight * fontHeightMultiplier;
        paint.setTextSize((int) fontSize);

        float centerPos = getMeasuredWidth() / 2;
        for (int i = 0; i < indexes.length; ++i) {
            double textPos = verticalOffset + baseHeight + i * baseHeight;
            String letter = String.valueOf(indexes[i]);
            canvas.drawText(letter, centerPos, (float) textPos, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Width ignores the parent's spec: a small icon plus padding on both sides. Height takes
        // the parent's full size.
        int width = (int) (getResources().getDimension(R.dimen.icon_size_small) +
                getResources().getDimension(R.dimen.drawer_drawable_padding) +
                getResources().getDimension(R.dimen.drawer_drawable_padding));
        setMeasuredDimension(width, parentHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        double sidebarHeight = getMeasuredHeight();
        double verticalOffset = sidebarHeight * verticalOffsetPercent;
        double usableHeight = sidebarHeight - verticalOffsetCount * verticalOffset;
        int baseHeight = (int) usableHeight / indexes.length;

        // Maps the finger to a slot using the same geometry as onDraw; with slot 33 and offset 50,
        // y = 120 gives 70 / 33 = 2, the letter 'B'. Touches above or below the letters are
        // clamped to the first or last one.
        int fingerPosition = (int) (event.getY() - verticalOffset) / baseHeight;

        if (fingerPosition >= indexes.length) {
            fingerPosition = indexes.length - 1;
        } else if (fingerPosition < 0) {
            fingerPosition = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (list != null) {

                // Falls back to the list's own adapter when setListView was not used.
                if (sectionIndexter == null) {
                    sectionIndexter = (SectionIndexer) list.getAdapter();
                }

                int position = sectionIndexter.getPositionForSection(indexes[fingerPosition]);
                // -1 means the adapter has no rows, so the list stays where it is.
                if (position == -1) {
                    return true;
                }
                list.setSelection(position + listHeadersCount);
            }
        }
        // Consuming every event keeps the following move events coming to this view during a drag.
        return true;
    }

}
