/*
 * Binds a list of SearchKeyWord results into RecyclerView rows that show the place and the
 * address, tinting the part of the place text that matches the current keyword. The keyword set
 * through setKeyWord and the listener set through setClickListener are read only when a row is
 * bound. A new keyword therefore shows only on rows bound afterwards, such as after a data-set
 * refresh. A row click hands the bound position and item to the listener.
 */
package com.hw.h5sdk.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.h5sdk.LogUtils;
import com.hw.h5sdk.R;
import com.hw.h5sdk.entity.SearchKeyWord;
import com.hw.h5sdk.ui.OnItemClickListener;
import com.hw.h5sdk.view.ViewOnClickListener;

import java.util.List;

public class SearchPlaceAdapter extends RecyclerView.Adapter<SearchPlaceAdapter.PlaceViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<SearchKeyWord> items;
    String keyWord;
    Context context;
    LayoutInflater inflater;
    OnItemClickListener clickListener;

    public SearchPlaceAdapter(List<SearchKeyWord> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(inflater.inflate(R.layout.item_search_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlaceViewHolder holder, final int position) {
        final SearchKeyWord item = items.get(position);
        String textName = item.getPlace();
        if (!TextUtils.isEmpty(keyWord)) {
            LogUtils.logError("searchKeyWord--" + (keyWord));
            SpannableStringBuilder style = new SpannableStringBuilder(textName);
            //搜索内容的开始与结束位置
            int starPlace = textName.indexOf(keyWord);
            // The span runs from the start of the first match to the end of the last match. For
            // "abcab" with keyword "ab" that is 0 to 3+2=5, so the text between the matches is
            // tinted too. With no match both indexes are -1, and the start check below skips the
            // span.
            int endPlace = textName.lastIndexOf(keyWord) + keyWord.length();
            if (starPlace != -1) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#2B8CFC")), starPlace, endPlace, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.placeView.setText(style);
        } else {
            holder.placeView.setText(textName);
        }

        holder.addressView.setText(item.getAddress());
        holder.itemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void OnViewClick(View arg0) {
                if (clickListener != null) {
                    // position is the value captured when this row was bound, not re-read at click
                    // time.
                    clickListener.onItemClick(position, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {
        TextView placeView, addressView;
        View itemView;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            placeView = itemView.findViewById(R.id.tv_place);
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }
}
