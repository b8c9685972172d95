/*
 * Binds a list of VodData records to RecyclerView rows. Each row shows the screenshot through
 * Glide with rounded corners, the name (plus status for series), and the text after the first
 * space of the last-played value. The row at position mSelect gets green text and all other rows
 * white. Click and focus listeners set before binding are attached to each row; on focus the row
 * takes the focus background, scales to 1.08 and reports its position. fillData only swaps the
 * list, so the caller has to notify the RecyclerView for rows to redraw.
 */
package com.torletec.stalker.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torletec.stalker.R;
import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.iptv.user.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private static String TAG = "RecordAdapter";
    private List<VodData> mDatas;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Position of the row that last gained focus, written by the focus listener just before it
     * reports that position.
     */
    private int currentPosition;
    /**
     * Positions start at 0, so -1 means no row is drawn green.
     */
    private int mSelect = -1;
    private AnimationSet manimationSet;
    /**
     * Shrinks from 1.08 to 1.0 about the view's centre, since both pivots are 0.5 of the view's
     * own size; used by startAnimation to undo the previous grow.
     */
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.08f, 1.0f, 1.08f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Grows from 1.0 to 1.08 about the centre; startAnimation keeps this end state on the view.
     */
    ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        this.mOnItemSelectListener = l;
    }

    /**
     * The raw List is stored as the VodData list without any check, so every element must be a
     * VodData or reading it in onBindViewHolder fails.
     */
    public RecordAdapter(Context context, List Datas) {
        this.mDatas = Datas;
        this.context = context;
        // With stable ids, RecyclerView matches rows by getItemId, which here is just the
        // position.
        setHasStableIds(true);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Sets which position is drawn green, and -1 clears it; the colour only changes when that row
     * is bound again.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    public void fillData(List<VodData> lists) {
        this.mDatas = lists;
    }

    @Override
    public long getItemId(int position) {
        // Row 3 gets id 3 whichever record is at that position.
        return position;
    }

    @Override
    public RecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordAdapter.ViewHolder viewHolder = new ViewHolder(mInflater.inflate(
                R.layout.record_recycleview_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecordAdapter.ViewHolder holder, final int position) {
        VodData vodData = mDatas.get(position);
        String url = vodData.getScreenshot_uri();
        String playdateAndTime = vodData.getLast_played();
        // Show only the part after the first space (the time)
        String playdate1 = playdateAndTime.substring(playdateAndTime.indexOf(" ") + 1);
        holder.tv_time.setText(playdate1);

        // Only an is_series value of exactly 1 appends the status, as "name status"; any other
        // value shows the name alone.
        if (vodData.getIs_series() == 1) {
            holder.tv.setText(vodData.getName() + " " + vodData.getStatus());
        } else {
            holder.tv.setText(vodData.getName());
        }
        // logo2 shows while the image loads and also when it fails; the screenshot is cropped with
        // a corner radius of 8.
        Glide.with(context).load(url).placeholder(R.drawable.logo2).error(R.drawable.logo2).transform(new GlideRoundTransform(context, 8)).into(holder.iv);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d2 = new Date();
        String todayDate = sdf2.format(d2);
        // Both colours are set on every bind because a recycled holder would otherwise keep the
        // colour of the row it showed before.
        if (mSelect == position) {
            holder.tv.setTextColor(Color.GREEN);
        } else {
            holder.tv.setTextColor(Color.WHITE);
        }
        // The listener is checked at bind time, so one set later reaches only rows bound
        // afterwards; the click reports the position captured when this row was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // The focus handler does the visual highlight as well, so without a select listener,
        // focused rows neither scale nor change background.
        if (mOnItemSelectListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.tv.setSelected(true);
                        currentPosition = position;
                        mOnItemSelectListener.onItemSelect(holder.itemView, currentPosition);
                        holder.itemView.setBackgroundResource(R.drawable.focus_main);
                        // Animates the live view to 1.08 with a slight Z lift so the focused card
                        // draws above its neighbours.
                        ViewCompat.animate(v)
                                .scaleX(1.08f)
                                .scaleY(1.08f)
                                .translationZ(1)
                                .start();
                    } else {
                        holder.tv.setSelected(false);
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        // Returns to scale 1; translationZ stays 1 in both branches.
                        ViewCompat.animate(v)
                                .scaleX(1)
                                .scaleY(1)
                                .translationZ(1)
                                .start();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever list the constructor or fillData set last.
        return mDatas.size();
    }

    /**
     * 自定义的ViewHolder，持有里面的各个控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Image, name and time views from record_recycleview_item, looked up once per holder so
         * binding does no lookups.
         */
        ImageView iv;
        TextView tv;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_logo);
            tv = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Plays a 10 ms shrink through the previously stored set, then a new 10 ms grow whose end
     * scale of 1.08 stays applied through fillAfter, and stores the new set so the next call can
     * shrink it.
     */
    private void startAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        if (manimationSet != null && manimationSet != animationSet) {//这个判断是，第一次加载不执行以下代码
            scaleAnimation.setDuration(10);
            manimationSet.addAnimation(scaleAnimation);
            // fillAfter false lets the view drop the old set's transform once the shrink ends.
            manimationSet.setFillAfter(false);
            view.startAnimation(manimationSet);
        }
        scaleAnimation1.setDuration(10);
        animationSet.addAnimation(scaleAnimation1);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
        manimationSet = animationSet;
    }

    /**
     * item点击回调接口
     */
    public interface OnItemClickListener {
        /**
         * Gets the row's item view and the position captured when that row was bound.
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        /**
         * Called when a row gains focus, with its item view and bound position.
         */
        void onItemSelect(View view, int position);
    }
}
