/*
 * Wraps the grid's adapter so the first row's cells belong to the header: position 0 returns the
 * header inside a frame as wide as the grid, the rest of that row returns blank views as tall as
 * the header, and the wrapped adapter's items follow. addHeaderView must run before setAdapter,
 * because only setAdapter wraps.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid with a header that spans its first row. The first row's positions are the header's and
 * are not clickable; the adapter's items follow them.
 */
public class HeaderGridView extends GridView {

    private View header;
    /** Set by setNumColumns, also while the super constructor reads the layout. */
    private int columns;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
    }

    public void addHeaderView(View view) {
        // Takes effect at the next setAdapter call; an adapter already set stays unwrapped.
        header = view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(header == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * A count of zero or below, such as GridView's AUTO_FIT of -1, still reserves one header cell.
     */
    private int headerCells() {
        return Math.max(columns, 1);
    }

    /**
     * The header's cell: as wide as the whole grid, so it covers the row's other cells.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width, so the header spans every column instead of one cell.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Passes the wrapped adapter's changes on, so the grid redraws when its items change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // With 3 columns and 10 items the grid sees 13 positions.
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header cells have no item; with 3 columns, position 5 is item 2.
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, not the wrapped adapter's ids.
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells are disabled, so the grid fires no item click for them.
            return position >= headerCells();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps header cells out of recycling, so the header's frame
            // never reaches the wrapped adapter as a convertView.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            if (position == 0) {
                // The frame is built on first use only; after that the header's parent is that
                // frame, and it is returned again.
                if (header.getParent() == null) {
                    FrameLayout cell = new FullWidthLayout(getContext());
                    cell.addView(header);
                }
                return (View) header.getParent();
            }
            // The row's other cells are empty and take the header's height.
            return new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), header.getMeasuredHeight());
                }
            };
        }
    }
}
