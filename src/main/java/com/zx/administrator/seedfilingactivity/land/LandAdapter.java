/*
 * Lists measured land plots, each row showing name, area in square meters and mu, measurement time
 * and a horizontal strip of the plot's images, followed by one trailing add row. setData replaces
 * the list, and getItemCount and getItemViewType treat position mList.size() as the add row. Taps
 * are reported through OnItemClickListener with the row position and a LandDetailActivity action
 * code for show, edit, delete or add, so one listener handles every action. Each row keeps one
 * nested ImgPicAddAdapter in its child RecyclerView's tag.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyMath;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.view.MyFrameLayout;

import java.util.List;

public class LandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "LandAdapter";
    /**
     * View types for plot rows and the trailing add row.
     */
    private final int type_Normal = 0x001;
    private final int type_Add = 0x002;
    private Context context;
    private List<LandBean> mList;
    protected OnItemClickListener mOnItemClickListener;
    public OnItemLongClickListener mOnItemLongClickListener;

    public LandAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        mOnItemClickListener = listener;
    }

    /**
     * Returns an empty string for null or empty input and the trimmed text otherwise, so "  A1 "
     * gives "A1".
     */
    public static String getStringNoNull(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        return str.trim();
    }

    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<LandBean> list) {
        Log.i(TAG, "setData: 刷新数据list.size== " + list.size());
        mList = list;

        notifyDataSetChanged();
    }

    /**
     * Holder for one plot row; it reads its position from the item view's tag, which
     * onBindViewHolder sets before the row can be tapped.
     */
    public class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MyFrameLayout.MClickListener {

        TextView tvTime;
        TextView tvLandName;
        TextView tvArea;
        LinearLayout tvEdit;
        LinearLayout tvDel;
        LinearLayout llShow;
        MyFrameLayout frameLayoutContainer;

        RecyclerView rvSon;
        TextView divider;

        public MViewHolder(View view) {
            super(view);
            llShow = (LinearLayout) view.findViewById(R.id.ll_show);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvLandName = (TextView) view.findViewById(R.id.tv_land_name);
            tvArea = (TextView) view.findViewById(R.id.tv_area);
            tvEdit = (LinearLayout) view.findViewById(R.id.tv_edit);
            tvDel = (LinearLayout) view.findViewById(R.id.tv_del);

            frameLayoutContainer = (MyFrameLayout) view.findViewById(R.id.frameLayout_container);
            rvSon = (RecyclerView) view.findViewById(R.id.rv_son);
            divider = (TextView) view.findViewById(R.id.item_adapter_land_view);

            // The image strip scrolls sideways inside each vertical row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvSon.setLayoutManager(layoutManager);

            frameLayoutContainer.setmClickListener(this);
            llShow.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvDel.setOnClickListener(this);

        }

        @Override
        public void click(MotionEvent e) {
            int position = (int) itemView.getTag();
            mOnItemClickListener.onItemClick(null, position, LandDetailActivity.Bundle_Type_Show);
        }

        @Override
        public void onClick(View v) {
            int position = (int) itemView.getTag();
            if (mOnItemClickListener != null) {
                // Each clickable area maps to one action code; the edit and delete areas differ
                // only in the code they pass.
                switch (v.getId()) {
                    case R.id.frameLayout_container:
                        mOnItemClickListener.onItemClick(null, position, LandDetailActivity.Bundle_Type_Show);
                        break;
                    case R.id.ll_show:
                        mOnItemClickListener.onItemClick(null, position, LandDetailActivity.Bundle_Type_Show);
                        break;

                    case R.id.tv_edit:
                        mOnItemClickListener.onItemClick(null, position, LandDetailActivity.Bundle_Type_Edit);
                        break;
                    case R.id.tv_del:
                        mOnItemClickListener.onItemClick(null, position, LandDetailActivity.Bundle_Type_Del);
                        break;
                }
            }
        }
    }

    /**
     * Holder for the trailing add row; its button is hidden in the constructor, and a hidden view
     * takes no clicks.
     */
    class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button tvAdd;

        AddViewHolder(View view) {
            super(view);
            tvAdd = (Button) view.findViewById(R.id.tv_add);
            tvAdd.setVisibility(View.GONE);
            tvAdd.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) itemView.getTag();
            mOnItemClickListener.onItemClick(null, position, LandDetailActivity.Bundle_Type_Add);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if (itemViewType == type_Add) {
            Log.i(TAG, "onCreateViewHolder: type_Add");
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter_add_land, viewGroup, false);
            viewHolder = new AddViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter_land, viewGroup, false);
            viewHolder = new MViewHolder(v);
        }

        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // A null list makes every position the add row; otherwise only position mList.size() is,
        // so with two plots positions 0 and 1 are plot rows and 2 is the add row.
        return mList != null && position != mList.size() ? type_Normal : type_Add;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == type_Add) {
            viewHolder.itemView.setTag(position);

        } else {
            final MViewHolder mViewHolder = (MViewHolder) viewHolder;
            mViewHolder.itemView.setTag(position);
            LandBean landBean = mList.get(position);

            // The first bind of a holder creates an ImgPicAddAdapter with type 3 and no add
            // listener, so its add tile image is hidden, and stores it in the tag; later binds
            // reattach that same adapter and give it the new plot's images.
            if (mViewHolder.rvSon.getTag() == null) {
                ImgPicAddAdapter imgPicAddAdapter = new ImgPicAddAdapter(context, 3, null);
                imgPicAddAdapter.setData(mList.get(position).getImages());
                mViewHolder.rvSon.setAdapter(imgPicAddAdapter);
                mViewHolder.rvSon.setTag(imgPicAddAdapter);
            } else {

                Object tag = mViewHolder.rvSon.getTag();
                if (tag != null && tag instanceof ImgPicAddAdapter) {
                    ImgPicAddAdapter imgPicAddAdapter = (ImgPicAddAdapter) tag;
                    mViewHolder.rvSon.setAdapter(imgPicAddAdapter);
                    imgPicAddAdapter.setData(mList.get(position).getImages());
                }
            }

            // The divider appears only when the plot has at least one image.
            if(landBean.getImages() == null || landBean.getImages().size() == 0){
                mViewHolder.divider.setVisibility(View.GONE);
            }else {
                mViewHolder.divider.setVisibility(View.VISIBLE);
            }

            mViewHolder.tvLandName.setText("地块：" + getStringNoNull(landBean.getLandName()));
            // LandArea is text in square meters; multiplying by 0.0015 converts to mu, so "1000"
            // shows 1000 平方米 and a computed 1.5 that mathFourPoint turns into the shown mu text.
            mViewHolder.tvArea.setText("面积：" + getStringNoNull(landBean.getLandArea()) + " 平方米  " + CalculateAreaFragment.mathFourPoint(0.0015 * MyMath.stringToDouble(landBean.getLandArea())) + " 亩");
            mViewHolder.tvTime.setText("测量时间：" + getStringNoNull(landBean.getLastUpdateTime()));
        }
    }


    @Override
    public int getItemCount() {

        // Always one more than the plot count for the add row; a null list still yields that
        // single row.
        if (mList == null) {
            return 1;
        } else {
            return mList.size() + 1;
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position, int selType);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View v, int position, int id);
    }

}
