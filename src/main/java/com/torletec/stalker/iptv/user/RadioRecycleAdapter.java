/*
 * Creates each row in code as a bare RadioButton, so no layout file is involved. The single
 * checked row is held in mSelect, and every bind sets the button's checked state from it. A click
 * rewrites mSelect and redraws the whole list, which unchecks the row chosen before, then tells
 * the listener.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

/**
 * Single-choice radio list (the upload types of the upload form). A click checks its row, clears
 * the others and reports the row to the listener.
 */
public class RadioRecycleAdapter extends RecyclerView.Adapter<RadioRecycleAdapter.ViewHolder> {
    private Context context;
    private List<String> mDatas;
    /**
     * -1 leaves every button unchecked until the first click.
     */
    private int mSelect = -1;
    private OnItemClickListener mOnItemClickListener;

    public RadioRecycleAdapter(Context context, List<String> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The white text colour is set once at creation; the label itself is set on each bind.
        RadioButton radioButton = new RadioButton(context);
        radioButton.setTextColor(Color.WHITE);
        return new ViewHolder(radioButton);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.radioButton.setText(mDatas.get(position));
        holder.radioButton.setChecked(mSelect == position);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the click happens, not taken from the
                // bind argument, so it stays correct after rows move. It may be
                // RecyclerView.NO_POSITION (-1) while the row is being removed, and then the
                // selection is cleared.
                int pos = holder.getAdapterPosition();
                mSelect = pos;
                // The full refresh is what unchecks the old row: these RadioButtons are not in a
                // RadioGroup, so nothing else would clear them.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int pos);
    }
}
