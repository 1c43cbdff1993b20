/*
 * Item-tap contract; the search lists report the tapped position and its data.
 */
package com.hw.h5sdk.ui;

public interface OnItemClickListener<T>
{
    void onItemClick(int pos, T t);
}
