/*
 * Binds a list of VodProgramEntity records to RecyclerView rows. Each row shows the logo through
 * Glide with rounded corners, the play time as given, and the name, followed by the play number
 * for TV serials. Text is green at the mSelect position and white everywhere else. Listeners set
 * before binding get row clicks and focus gains; a focused row takes the focus background, scales
 * to 1.08 and reports its position. fillData replaces the list without notifying the RecyclerView,
 * so the caller triggers the redraw.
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
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.user.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordXAdapter extends RecyclerView.Adapter<RecordXAdapter.ViewHolder> {
    private static String TAG = "RecordAdapter";
    private List<VodProgramEntity> mDatas;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Last position that gained focus, set right before the select listener is called.
     */
    private int currentPosition;
    /**
     * -1 matches no position, so at first every row has white text.
     */
    private int mSelect = -1;
    private AnimationSet manimationSet;
    /**
     * 1.08 down to 1.0, pivoting on the view's centre because both pivot values are 0.5 relative
     * to the view itself.
     */
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.08f, 1.0f, 1.08f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * 1.0 up to 1.08 about the centre, the grow step of startAnimation.
     */
    ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        this.mOnItemSelectListener = l;
    }

    /**
     * The untyped List is taken as VodProgramEntity items without a check; any other element type
     * fails when onBindViewHolder reads it.
     */
    public RecordXAdapter(Context context, List Datas) {
        this.mDatas = Datas;
        this.context = context;
        // Stable ids make RecyclerView identify rows by getItemId, which returns the position.
        setHasStableIds(true);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Choose the green row, or pass -1 for none; rows keep their colour until rebound.
     */
    public void clearSelection(int position) {
        mSelect = position;
    }

    public void fillData(List<VodProgramEntity> lists) {
        this.mDatas = lists;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, for example 0 for the first row, whatever entity it holds.
        return position;
    }

    @Override
    public RecordXAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordXAdapter.ViewHolder viewHolder = new ViewHolder(mInflater.inflate(
                R.layout.record_recycleview_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecordXAdapter.ViewHolder holder, final int position) {
        VodProgramEntity vodData = mDatas.get(position);
        String url = vodData.getVod_logo();
        String playtime = vodData.getVod_playtime();

        // The play time is shown unchanged, unlike the VodData adapter, which keeps only the text
        // after the first space.
        holder.tv_time.setText(playtime);

        // A true getTVserial appends the play number after a space, as "name number".
        if (vodData.getTVserial()) {
            holder.tv.setText(vodData.getVod_name() + " " + vodData.getVod_playNum());
        } else {
            holder.tv.setText(vodData.getVod_name());
        }
        // Shows logo2 while loading and on error, and rounds the loaded logo with a radius of 8.
        Glide.with(context).load(url).placeholder(R.drawable.logo2).error(R.drawable.logo2).transform(new GlideRoundTransform(context, 8)).into(holder.iv);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d2 = new Date();
        String todayDate = sdf2.format(d2);
        // Both branches set a colour on every bind, so a recycled holder never keeps a green from
        // another row.
        if (mSelect == position) {
            holder.tv.setTextColor(Color.GREEN);
        } else {
            holder.tv.setTextColor(Color.WHITE);
        }
        // Attached only if a listener was already set when this row was bound; the click passes
        // the position captured at that bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // The background and scale highlight live inside this handler, so rows get no focus effect
        // unless a select listener is set.
        if (mOnItemSelectListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.tv.setSelected(true);
                        currentPosition = position;
                        mOnItemSelectListener.onItemSelect(holder.itemView, currentPosition);
                        holder.itemView.setBackgroundResource(R.drawable.focus_main);
                        // Scales the view itself to 1.08 and lifts it slightly on Z so it overlaps
                        // its neighbours.
                        ViewCompat.animate(v)
                                .scaleX(1.08f)
                                .scaleY(1.08f)
                                .translationZ(1)
                                .start();
                    } else {
                        holder.tv.setSelected(false);
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        // Back to scale 1, with translationZ left at 1 as in the focused state.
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
        // Size of the list last set by the constructor or by fillData.
        return mDatas.size();
    }

    /**
     * 自定义的ViewHolder，持有里面的各个控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up once from record_recycleview_item and reused on every bind of this
         * holder.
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
     * Runs a 10 ms shrink through the stored previous set, then a fresh 10 ms grow kept at 1.08
     * with fillAfter, and saves that set for the next call to shrink.
     */
    private void startAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        if (manimationSet != null && manimationSet != animationSet) {//这个判断是，第一次加载不执行以下代码
            scaleAnimation.setDuration(10);
            manimationSet.addAnimation(scaleAnimation);
            // With fillAfter false, the old set's scaling is dropped from the view when the shrink
            // finishes.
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
         * Receives the row's item view and the position captured when the row was bound.
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        /**
         * Fires when a row gains focus, before its background and scale change.
         */
        void onItemSelect(View view, int position);
    }
}
