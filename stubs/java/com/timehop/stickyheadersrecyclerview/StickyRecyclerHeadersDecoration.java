// Stand-in for timehop's sticky-headers decoration: the registry's 0.4.3 is built against the old
// support RecyclerView and does not link with androidx. For a vertical list it leaves room above
// the first row of each header group and draws that group's header there; the header of the
// topmost row stays pinned at the top until the next group's header pushes it up. Header views are
// cached by header id until invalidateHeaders().
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter;
    private final Map<Long, View> headers = new HashMap<>();
    private int headersWidth = -1;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached header views, so they are made and bound again from the adapter. */
    public void invalidateHeaders() {
        headers.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!inRange(position) || (i > 0 && !isGroupStart(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The topmost row's header sticks to the top, but the next group's header pushes it up.
                top = Math.max(parent.getPaddingTop(), top);
                View next = nextGroupStart(parent, i);
                if (next != null) {
                    int nextPosition = parent.getChildAdapterPosition(next);
                    int nextTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                    top = Math.min(top, nextTop - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean inRange(int position) {
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount();
    }

    private boolean isGroupStart(int position) {
        return inRange(position)
                && (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1));
    }

    private View nextGroupStart(RecyclerView parent, int index) {
        for (int i = index + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isGroupStart(parent.getChildAdapterPosition(child))) {
                return child;
            }
        }
        return null;
    }

    private View getHeader(RecyclerView parent, int position) {
        int width = parent.getWidth();
        if (width != headersWidth) {
            // Headers are measured to the list's width, so a new width needs new headers.
            headers.clear();
            headersWidth = width;
        }
        long headerId = adapter.getHeaderId(position);
        View header = headers.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            ViewGroup.LayoutParams params = header.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    parent.getPaddingLeft() + parent.getPaddingRight(), params.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, params.height);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(headerId, header);
        }
        return header;
    }
}
