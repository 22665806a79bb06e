/*
 * Feeds a RecyclerView whose first row is a BGABanner of imagelist pictures and whose other rows
 * are text cells. Each cell shows an mlist element through String.valueOf. getItemViewType and
 * getItemCount add one row for the banner, and onBindViewHolder subtracts it again. With a
 * GridLayoutManager, onAttachedToRecyclerView makes that first row span the full width. Taps on
 * cells and on banner pictures both go to one OnItemClickListener, through separate methods.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;

import java.util.List;

/**
 * Position 0 is the banner over the whole width; each item of mlist follows as one grid cell
 * (position = item index + 1).
 */
public class NvzhuangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This view type is used only for adapter position 0.
     */
    private static final int ITEMTYPE_BANNER = 0;
    private static final int ITEMTYPE_ITEM = 1;
    /**
     * A raw list: any element type works, since cells show String.valueOf of it.
     */
    private List mlist;
    /**
     * The banner pictures. fillBannerItem hands each element to Glide.load unchanged.
     */
    private List imagelist;
    private Context mcontext;
    private OnItemClickListener mOnItemClickListener;

    public NvzhuangAdapter(List mlist, List imagelist, Context mcontext) {
        this.mlist = mlist;
        this.imagelist = imagelist;
        this.mcontext = mcontext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid gets the span lookup. With another layout manager, the banner row is laid
        // out like any other row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // This runs when the adapter is attached, so the layout manager must be set before
            // setAdapter, or the lookup is never installed.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 spans, position 0 takes both and fills its line. Every later cell
                    // takes 1, so mlist items 0 and 1 sit side by side on the next line.
                    return position == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEMTYPE_BANNER : ITEMTYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        if (viewType == ITEMTYPE_BANNER) {
            return new BannerViewHolder(inflater.inflate(R.layout.item_nvzhuang_banner, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_nvzhuang, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner gets imagelist again on every bind, with null tips. Cell position 1 shows
        // mlist index 0, because the banner holds position 0.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).banner.setData(imagelist, null);
        } else {
            ((ItemViewHolder) holder).tv_nvzhuang.setText(String.valueOf(mlist.get(position - 1)));
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is for the banner, so an empty mlist still shows the banner row.
        return mlist.size() + 1;
    }

    /*子item及轮播图点击回调接口*/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onBannerItemClick(int position);
    }

    /**
     * The listener is read at tap time; while it is null, taps are ignored.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder implements BGABanner.Adapter, BGABanner.Delegate {
        private BGABanner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (BGABanner) itemView.findViewById(R.id.banner_nvzhuang);
            // This holder both fills the banner's pictures and receives its picture taps.
            banner.setAdapter(this);
            banner.setDelegate(this);
        }

        @Override
        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            // thumbnail(0.1f) first shows a tenth-size version of the picture, and dontAnimate
            // turns off Glide's fade.
            Glide.with(banner.getContext()).load(model).dontAnimate().thumbnail(0.1f).into((ImageView) view);
        }

        @Override
        public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
            if (mOnItemClickListener != null) {
                // The picture's index in imagelist.
                mOnItemClickListener.onBannerItemClick(position);
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_nvzhuang;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_nvzhuang = (TextView) itemView.findViewById(R.id.tv_nvzhuang);
            // The whole cell is clickable.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The adapter position, banner row included.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
