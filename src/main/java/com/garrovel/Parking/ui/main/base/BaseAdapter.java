/*
 * Abstract RecyclerView adapter that inflates each item layout into a ViewHolder and hands binding
 * to subclasses through convert. Subclasses supply the layout per view type and fill each holder
 * by position.
 */
package com.garrovel.Parking.ui.main.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent seen and are cached, so later
        // holders reuse them.
        if (context == null)
            context = parent.getContext();
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself, while the
        // parent still supplies layout params.
        return new ViewHolder(layoutInflater.inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return 0;
    }

    /**
     * Called for every bind with the adapter position passed through unchanged.
     */
    protected abstract void convert(@NonNull ViewHolder holder, int position);
}
