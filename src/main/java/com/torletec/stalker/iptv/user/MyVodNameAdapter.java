/*
 * Binds a list of VodData items into grid cells: a rounded thumbnail loaded by Glide, the title, a
 * "new" or "VIP" badge and a favourite marker. The badge comes from comparing the item's added
 * date with today through daysBetween. A single selected index, set through clearSelection, paints
 * one title green. Optional click and focus listeners receive the bound position, and focus also
 * swaps the cell background and scales the cell up. Data and listeners are swapped by setters that
 * do not trigger a refresh themselves.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torletec.stalker.R;
import com.torletec.stalker.bean.channel.VodData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyVodNameAdapter extends RecyclerView.Adapter<MyVodNameAdapter.ViewHolder>{
    private Context context;
    private List<VodData> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectListener mOnItemSelectListener;
    private int mSelect = -1;
    private int currentPosition;
    private static String TAG = MyVodNameAdapter.class.getSimpleName();


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener){
        this.mOnItemSelectListener = onItemSelectListener;
    }

    public MyVodNameAdapter(Context context, List<VodData> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
        // With stable ids, each id is just its position (see getItemId), so an item's id changes
        // when the list is reordered.
        setHasStableIds(true);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Pass -1 to clear the highlight; the new value shows only on rows bound afterwards.
     */
    public void clearSelection(int position) {
        this.mSelect = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference only; rows show the new list once the adapter is notified of the
     * change.
     */
    public void  fillData(List<VodData> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TEST","?");
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.gridview_item, parent, false));
        return viewHolder;
    }

    /**
     * Parses both strings as yyyy-MM-dd, zeroes the time of day, and divides the gap in seconds by
     * 3600 and then by 24. Two dates a week apart give 604800 seconds; 604800/3600 = 168 and
     * 168/24 = 7. Integer division truncates toward zero, and the result is negative when late is
     * before early. If either string fails to parse, the stack trace is printed and that Calendar
     * keeps the current date before its hour fields are zeroed.
     */
    private int daysBetween(String early, String late) {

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

            VodData vodData = mDatas.get(position);
            String url = vodData.getScreenshot_uri();
            holder.tv.setText(vodData.getName());
            Glide.with(context).load(url).placeholder(R.drawable.happytv_vod).error(R.drawable.happytv_vod).transform((new GlideRoundTransform(context, 8))).into(holder.iv);

            //设置新加影片标志
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");//要转换的时间格式
            Date d2 = new Date();
            String nowTime = sdf2.format(d2);//当前时间
            String addTime = vodData.getAdded();
            // getAdded must hold a space after the date part; with no space, indexOf returns -1
            // and substring throws.
            addTime = addTime.substring(0, addTime.indexOf(" "));
            // Anything added within 7 days of today gets the new badge, including a later date
            // whose difference is negative. This check runs before the VIP one, so a recent item
            // never shows VIP.
            if (daysBetween(addTime, nowTime) <= 7) {
                holder.tv_movie_flag.setText(R.string.new_movie_flag);
                holder.tv_movie_flag.setVisibility(View.VISIBLE);
            } else if((vodData.getIs_series() == 0) && (vodData.getCategory_id() != null && (vodData.getCategory_id().equals("49")))){
                holder.tv_movie_flag.setText("VIP");
                holder.tv_movie_flag.setVisibility(View.VISIBLE);
            } else {
                holder.tv_movie_flag.setVisibility(View.GONE);
            }
            if (vodData.getFav()==1) {
                holder.iv_collection_flag.setVisibility(View.VISIBLE);
                holder.iv_collection_flag.setBackgroundResource(R.drawable.collection_flag);
            }else holder.iv_collection_flag.setVisibility(View.GONE);
            if (mSelect == position) {//刷新控件
                holder.tv.setTextColor(Color.GREEN);
            } else {
                holder.tv.setTextColor(Color.WHITE);
            }
            // Listeners are attached only if they were set before this bind, and the click reports
            // the position captured at this bind.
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
                        // On focus, the title is marked selected, the position is stored and
                        // reported, and the cell grows to 1.08 times its size. Losing focus
                        // returns it to 1.0 and clears the background.
                        if(hasFocus){
                            holder.tv.setSelected(true);
                            currentPosition = position;
                            mOnItemSelectListener.onItemSelect(holder.itemView, currentPosition);
                            holder.itemView.setBackgroundResource(R.drawable.focus_main);

                            ViewCompat.animate(v).scaleX(1.08f).scaleY(1.08f).translationZ(1).start();
                        }else{
                            holder.tv.setSelected(false);
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);

                            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1).start();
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

}
