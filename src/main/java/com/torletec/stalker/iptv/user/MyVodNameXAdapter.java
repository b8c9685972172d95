/*
 * Binds VodProgramEntity items into the same grid cell layout: a rounded Glide thumbnail, the
 * name, a "new" badge for items added within a week, and a favourite marker. One selected index
 * paints a title green, and optional click and focus listeners receive the bound position. On a
 * focus change, the cell's background switches and doAnimator or doOutAnimator runs a 100 ms scale
 * and elevation animation around the cell's centre. daysBetween is public and static here, so
 * other code can use the date arithmetic without an adapter instance.
 */
package com.torletec.stalker.iptv.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torletec.stalker.R;
import com.torletec.stalker.iptv.entity.VodProgramEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyVodNameXAdapter extends RecyclerView.Adapter<MyVodNameXAdapter.ViewHolder>{
    private Context context;
    private List<VodProgramEntity> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectListener mOnItemSelectListener;
    private int mSelect = -1;
    private int currentPosition;
    /**
     * Log lines from this adapter carry MyVodNameAdapter's simple name as their tag.
     */
    private static String TAG = MyVodNameAdapter.class.getSimpleName();

    /**
     * Overwritten by each doAnimator or doOutAnimator call, so these hold only the most recent
     * animators.
     */
    private ObjectAnimator inAnimator, scaleX, scaleY;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener){
        this.mOnItemSelectListener = onItemSelectListener;
    }

    public MyVodNameXAdapter(Context context, List<VodProgramEntity> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
        setHasStableIds(true);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * -1 clears the highlight; rows bound before the call keep their old colour until they are
     * rebound.
     */
    public void clearSelection(int position) {
        this.mSelect = position;
    }

    /**
     * Swaps the list reference without notifying observers, so the grid changes only after a
     * notify call follows.
     */
    public void  fillData(ArrayList<VodProgramEntity> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * The list the grid shows now.
     */
    public List<VodProgramEntity> getData() {
        return mDatas;
    }

    /**
     * Ids equal positions, so with stable ids on, an id follows where an item sits rather than
     * which item it is.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.gridview_item, parent, false));
        return viewHolder;
    }

    /**
     * Reads both strings as yyyy-MM-dd, sets hour, minute and second to zero, and turns the gap in
     * seconds into whole days: seven days apart is 604800 s, /3600 = 168, /24 = 7. The result is
     * negative when late comes first, and it truncates toward zero. A parse failure only prints
     * the stack trace, leaving that Calendar at the current date before the hour fields are
     * cleared.
     */
    public static final int daysBetween(String early, String late) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        try {
            calst.setTime(sdf.parse(early));
            caled.setTime(sdf.parse(late));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置时间为0时
        calst.set(Calendar.HOUR_OF_DAY, 0);
        calst.set(Calendar.MINUTE, 0);
        calst.set(Calendar.SECOND, 0);
        caled.set(Calendar.HOUR_OF_DAY, 0);
        caled.set(Calendar.MINUTE, 0);
        caled.set(Calendar.SECOND, 0);
        //得到两个日期相差的天数
        int days = (int) ((caled.getTime().getTime() / 1000) - (int) (calst.getTime().getTime() / 1000)) / 3600 / 24;
        return days;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d("TEST", position+"");
        VodProgramEntity vodData = mDatas.get(position);
        String url = vodData.getVod_logo();
        holder.tv.setText(vodData.getVod_name());
        Glide.with(context).load(url).placeholder(R.drawable.happytv_vod).error(R.drawable.happytv_vod).transform((new GlideRoundTransform(context, 8))).into(holder.iv);

        //设置新加影片标志
        if (vodData.getAdded().equals("0")) {
            //added为"0"时不显示标志
            holder.tv_movie_flag.setVisibility(View.GONE);
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");//要转换的时间格式
            Date d2 = new Date();
            String nowTime = sdf2.format(d2);//当前时间
            String addTime = vodData.getAdded();
            // Past the "0" check, the value must contain a space after the date; without one,
            // indexOf gives -1 and substring throws.
            addTime = addTime.substring(0, addTime.indexOf(" "));
            // Items added within 7 days, or dated later than today, get the new badge; unlike the
            // VodData adapter, there is no VIP case.
            if (daysBetween(addTime, nowTime) <= 7) {
                holder.tv_movie_flag.setText(R.string.new_movie_flag);
                holder.tv_movie_flag.setVisibility(View.VISIBLE);
            } else {
                holder.tv_movie_flag.setVisibility(View.GONE);
            }
        }
        if (vodData.getFav() == 1) {
            holder.iv_collection_flag.setVisibility(View.VISIBLE);
            holder.iv_collection_flag.setBackgroundResource(R.drawable.collection_flag);
        }else holder.iv_collection_flag.setVisibility(View.GONE);
        if (mSelect == position) {//刷新控件
            holder.tv.setTextColor(Color.GREEN);
        } else {
            holder.tv.setTextColor(Color.WHITE);
        }
        // Each listener is attached only if it was registered before this bind, and it reports the
        // position captured here.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
            }
            if (mOnItemSelectListener != null) {
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.d(TAG, "hasFocus = " + hasFocus);
                        Log.d(TAG,"adp position = " + position);
                        if(hasFocus){
                            holder.tv.setSelected(true);
                            currentPosition = position;
                            mOnItemSelectListener.onItemSelect(holder.itemView, currentPosition);
                            holder.itemView.setBackgroundResource(R.drawable.focus_main);
                            // The pivot is the cell's centre, so the 1.08 scale grows the cell
                            // evenly on all sides.
                            doAnimator(v,v.getWidth()/2,v.getHeight()/2);
                        }else{
                            holder.tv.setSelected(false);
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                            doOutAnimator(v,v.getWidth()/2,v.getHeight()/2);
                        }
                    }
                });
        }

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        ImageView iv_collection_flag;
        TextView tv_movie_flag;
        TextView tv;
        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_logo);
            iv_collection_flag = (ImageView) itemView.findViewById(R.id.iv_collection_flag);
            tv_movie_flag = (TextView) itemView.findViewById(R.id.tv_movie_flag);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void
        onItemClick(View view, int position);

    }

    public interface OnItemSelectListener {
        void
        onItemSelect(View view, int position);
    }


    /**
     * Runs scaleX and scaleY from 1.0 to 1.08 together with translationZ from 0 to 20 over 100 ms,
     * decelerating with factor 1.5. The start values are fixed, so an interrupted animation jumps
     * back to 1.0 before growing.
     */
    private void doAnimator(View v, int pivotX, int pivotY) {
        AnimatorSet animatorSet = new AnimatorSet();
        inAnimator = ObjectAnimator.ofFloat(v, "translationZ",
                0f, 20f);

        scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f,1.08f);
        scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f,1.08f);
        v.setPivotX(pivotX);

        v.setPivotY(pivotY);
        animatorSet.setDuration(100);


        animatorSet.setInterpolator(new DecelerateInterpolator(1.5f));
        animatorSet.play(scaleX).with(scaleY).with(inAnimator);
        animatorSet.start();
    }

    /**
     * Reverses doAnimator: scale goes from 1.08 to 1.0 and translationZ from 20 to 0, with the
     * same duration, pivot and interpolator. It starts from 1.08 whatever the view's current scale
     * is.
     */
    private void doOutAnimator(View v, int pivotX, int pivotY) {
        AnimatorSet animatorSet = new AnimatorSet();
        inAnimator = ObjectAnimator.ofFloat(v, "translationZ",
                20f , 0f);
        scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.08f,1.0f);
        scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.08f,1.0f);
        v.setPivotX(pivotX);

        v.setPivotY(pivotY);
        animatorSet.setDuration(100);


        animatorSet.setInterpolator(new DecelerateInterpolator(1.5f));

        animatorSet.play(inAnimator).with(scaleX).with(scaleY);
        animatorSet.start();

    }
}
