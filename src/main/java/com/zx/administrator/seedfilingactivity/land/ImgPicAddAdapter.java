/*
 * Shows a plot's media as thumbnails followed by one extra add tile, and lets the user pick items
 * for deletion. setData supplies the list and sizes a parallel mCheckList of selection flags. A
 * long press on a thumbnail clears those flags, puts every row into delete mode with checkboxes,
 * and tells the long-click listener; taps then toggle flags instead of opening items.
 * getItemCount, getItemViewType and onBindViewHolder all treat position mList.size() as the add
 * tile, and callers read the selection back through getSelPic, index-aligned with the list.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ImgPicAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = "ImgPicAddAdapter";

    /**
     * View type of the trailing add tile; thumbnails use 0.
     */
    private final int AddImg = 0x001;

    private Context context;
    private List<ImageSelectCache> mList;
    private OnItemClickListener mOnItemClickListener;
    public OnItemLongClickListener mOnItemLongClickListener;
    /**
     * While true, thumbnails show checkboxes and taps toggle mCheckList instead of calling
     * mOnItemClickListener.
     */
    boolean isDelateState = false;
    /**
     * One flag per entry of mList, in the same order; onBindViewHolder and onClick index it by the
     * position stored in the item view's tag.
     */
    List<Boolean> mCheckList = new ArrayList<>();
    private View.OnClickListener addListener;

    public ImgPicAddAdapter(Context context, int type, View.OnClickListener listener) {
        this.type = type;
        this.context = context;
        addListener = listener;
    }

    /**
     * 设置是否进入删除状态
     * @param isOpenDelateSel
     */
    public void setIsDelateState(boolean isOpenDelateSel) {
        isDelateState = isOpenDelateSel;
        notifyDataSetChanged();
    }

    public List<Boolean> getSelPic() {
        return mCheckList;
    }

    private int type = 0;

    public void setOnClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setData(List<ImageSelectCache> list) {
        mList = list;
        // The flags are rebuilt as all false only when the new list's size differs, so refreshing
        // with a list of equal length keeps the current selection.
        if (mCheckList.size() != mList.size()) {
            mCheckList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                mCheckList.add(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter_imgselect, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Stored so the ViewHolder's click handler can find which flag to toggle.
        viewHolder.itemView.setTag(position);

        viewHolder.iv.setDrawingCacheEnabled(false);
        viewHolder.tv.setVisibility(View.GONE);
        if (getItemViewType(position) == AddImg) {
            //添加
            Glide.with(context).load(R.drawable.img_add).centerCrop().into(viewHolder.iv);
            viewHolder.cb.setVisibility(View.GONE);
            // With no add listener, as LandAdapter passes, the add tile's image is hidden; this
            // holder is never reused for a thumbnail because the add tile has its own view type.
            if (addListener != null)
                viewHolder.iv.setOnClickListener(addListener);
            else{
                viewHolder.iv.setVisibility(View.GONE);
            }
        } else {

            ImageSelectCache imageCache = mList.get(position);

            Log.i(TAG, "onBindViewHolder:==== " + position + "  " + MyApplication.gson.toJson(imageCache));
            String imgUri = imageCache.getFPhotoUrl();

            if (isDelateState) {
                viewHolder.cb.setVisibility(View.VISIBLE);
                int tag = (int) viewHolder.itemView.getTag();
                // Restores the checkbox from mCheckList because a recycled holder still carries
                // the previous row's checked state.
                viewHolder.cb.setChecked(mCheckList.get(tag));
            } else {
                viewHolder.cb.setVisibility(View.GONE);
            }

            Glide.with(context).load(imgUri).placeholder(R.mipmap.icon_placeholder).centerCrop().into(viewHolder.iv);
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list size for the add tile; for example three images give four rows
        // with the add tile at position 3, and a null list gives just the add tile.
        int count = 1;
        if (mList != null) {
            count = mList.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return mList == null || position == mList.size()  ? AddImg : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView iv;
        public TextView tv;
        public CheckBox cb;
        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_item);
            tv = (TextView) itemView.findViewById(R.id.tv);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            iv.setOnClickListener(this);
            iv.setOnLongClickListener(this);

            if (type == 2 || type == 1 || type == 4) {
                iv.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (isDelateState) {
                int tag = (int) itemView.getTag();
                // Flips the stored flag and the checkbox together, keeping them equal; both read
                // the checkbox before it changes.
                mCheckList.set(tag, !cb.isChecked());
                cb.setChecked(cb.isChecked() ? false : true);

            } else {
                int layoutPosition = getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(iv, layoutPosition, mList.get(layoutPosition).getId());
                }
            }

        }

        @Override
        public boolean onLongClick(View v) {

            // A long press acts only when a listener is set and delete mode is off; returning true
            // consumes the press so it is not also handled as a click.
            if (mOnItemLongClickListener != null) {
                if (!isDelateState) {
                    // Entering delete mode always starts with nothing selected.
                    mCheckList.clear();
                    for(int i=0; i<mList.size();i++){
                        mCheckList.add(false);
                    }
                    isDelateState = true;
                    notifyDataSetChanged();
                    int layoutPosition = getLayoutPosition();
                    // The trailing add tile (layoutPosition == mList.size()) has no image, so no id.
                    mOnItemLongClickListener.onItemLongClick(iv, layoutPosition, layoutPosition < mList.size() ? mList.get(layoutPosition).getId() : 0);
                }
            }
            return true;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position, int id);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View v, int position, int id);
    }

}
