/*
 * A RecyclerView adapter listing map coordinates, one row per LatLng, with longitude in tv1 and
 * latitude in tv2. The owner supplies the list through setData and may register click and
 * long-click listeners. Each row's position is stored as the item view's tag at bind time.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zx.administrator.seedfilingactivity.R;

import java.util.List;

public class LocationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "LocationsAdapter";
    //添加按钮
    private final int AddImg = 1;
    private Context context;
    private List<LatLng> mList;
    private OnItemClickListener mOnItemClickListener;
    public OnItemLongClickListener mOnItemLongClickListener;

    public LocationsAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener OnItemLongClickListener) {
        mOnItemLongClickListener = OnItemLongClickListener;
    }

    /**
     * A null list is ignored and the previous data kept. A non-null list is held by reference, so
     * changes made to it later need another notify call.
     */
    public void setData(List<LatLng> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public LocationsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter_locations, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        // The tag records the position at bind time and can go stale after inserts or removals
        // until the row is rebound, unlike getLayoutPosition.
        mViewHolder.itemView.setTag(position);
        LatLng cache = mList.get(position);
        Log.i(TAG, "onBindViewHolder:==== " + position + "  " + cache.toString());
        if (cache != null) {
            mViewHolder.tv1.setText(cache.longitude + "");
            mViewHolder.tv2.setText(cache.latitude + "");
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData has been given a list.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // AddImg is returned only for position mList.size(), one past the last coordinate.
        // onCreateViewHolder inflates the same row layout whatever the view type.
        return position == mList.size() ? AddImg : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView tv1;
        public TextView tv2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
        }

        @Override
        public void onClick(View v) {
            final int tag = (int) itemView.getTag();
            final int position = getLayoutPosition();
            if (mOnItemClickListener != null) {

            }

        }

        @Override
        public boolean onLongClick(View v) {
            notifyDataSetChanged();
            final int position = getLayoutPosition();
            if (mOnItemLongClickListener != null) {
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }


    //定义接口
    public interface OnItemClickListener {
        /**
         * 点击监听
         *
         * @param view
         * @param position 位置
         * @param banType  类型
         */
        public void onItemClick(View view, int position, int banType);
    }

    public interface OnItemLongClickListener {
        /**
         * 长按监听
         *
         * @param view
         * @param position 位置
         * @param banType  类型
         */
        public void onItemLongClick(View view, int position, int banType);
    }
}
