// Stand-in for the carousel library's scroll listener (not served): an empty OnScrollListener.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * Empty, so the carousel never snaps to centre as the library's does.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {
}
