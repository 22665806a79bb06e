/*
 * Feeds a RecyclerView with a spacer row, an image banner, a grid of hot categories, the
 * new-product rows and, while loading, a footer. getItemCount and getItemViewType both read the
 * shared IsLoad flag and the fixed offset of three leading rows. onCreateViewHolder inflates one
 * layout per view type, and onBindViewHolder fills each holder according to its class. Product
 * rows index mlist by adapter position minus that offset. Clicks on product rows and banner pages
 * go out through the single OnItemClickListener set with setmOnItemClickListener.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.IsLoad;
import com.zaldelor.shoppingCat.bean.ShangxinBean;
import com.zaldelor.shoppingCat.utils.LogUtils;

import java.util.List;

/**
 * Rows are laid out in a fixed order: position 0 is a placeholder, 1 the banner head, 2 the
 * hot-category grid, and 3 onward the products. While isLoad.isload() is true, one more position
 * after the products is drawn as the footer.
 */
public class ShangxinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * zhanwei (3) is the number of leading rows before the products. Adapter position p shows
     * mlist.get(p - 3), so position 3 is mlist index 0. getItemCount adds the same 3, and 1 for the
     * footer.
     */
    public static int ITEMTYPE_SHANGXIN_FENGLEI =1,ITEMTYPE_SHANGXIN_LIST = 2,ITEMTYPE_FOOTER = 3,ITEMTYPE_ZHANWEI=4;
    /**
     * ITEMTYPE_HEAD is 0 and the four public types are 1 to 4, so all five view types differ and
     * onCreateViewHolder can tell them apart.
     */
    private int ITEMTYPE_HEAD = 0,zhanwei=3;
    private Context mcontext;
    /**
     * Product list read by adapter position; its size plus zhanwei, plus 1 while loading, is the
     * item count, so changing it changes the number of rows RecyclerView expects.
     */
    private List<ShangxinBean.SourceBean.NewProductsBean>mlist;
    /**
     * Hot categories, handed whole to a new ShangxinBaokuanAdapter each time the category row
     * binds; an empty list hides that row.
     */
    private List<ShangxinBean.HotClassifyBean> mHotList;
    private View view;
    /**
     * Banner models, given to BGABanner.setData and then to Glide.load one at a time, so each
     * element must be something Glide can load; an empty list hides the banner.
     */
    private List imagelist;
    private String tag="ShangxinAdapter";
    private OnItemClickListener mOnItemClickListener;

    /**
     * Read by both getItemCount and getItemViewType; while isload() is true the last position
     * becomes the footer, so both must see the same value within one layout pass.
     */
    private IsLoad isLoad;
    public ShangxinAdapter(List<ShangxinBean.HotClassifyBean> mHotList, List<ShangxinBean.SourceBean.NewProductsBean> mlist, List imagelist, Context mcontext, IsLoad isLoad) {
        this.mlist = mlist;
        this.imagelist=imagelist;
        this.mcontext =mcontext;
        this.mHotList=mHotList;
        this.isLoad=isLoad;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null only for a view type outside the five constants, and getItemViewType
        // never returns one.
        RecyclerView.ViewHolder holder=null;
        if(viewType==ITEMTYPE_HEAD){
            view=LayoutInflater.from(mcontext).inflate(R.layout.item_shangxin_head, parent, false);
            holder=new HeadViewHolder(view);
        }else if(viewType==ITEMTYPE_SHANGXIN_FENGLEI){
            view= LayoutInflater.from(mcontext).inflate(R.layout.item_fenlei, parent, false);
            holder=new FenLeiViewHolder(view);
        }else if(viewType==ITEMTYPE_SHANGXIN_LIST){
            view= LayoutInflater.from(mcontext).inflate(R.layout.item_good_list, parent, false);
            holder=new ShanpinglistViewHolder(view);
        }else if(viewType==ITEMTYPE_FOOTER){
            view=LayoutInflater.from(mcontext).inflate(R.layout.listview_footer, parent, false);
            holder=new FooterViewHolder(view);
        }else if(viewType==ITEMTYPE_ZHANWEI){
            view=LayoutInflater.from(mcontext).inflate(R.layout.item_zanwei, parent, false);
            holder=new zhanweiViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding goes by holder class rather than by position; footer and spacer holders match no
        // branch and get nothing bound.
        if(holder instanceof HeadViewHolder){
            HeadViewHolder headViewHolder= (HeadViewHolder) holder;
            // The banner adapter is set again on every bind, so a recycled head holder loads from
            // the current imagelist.
            if(imagelist.size()>0) {
                headViewHolder.mContentBanner.setVisibility(View.VISIBLE);
                headViewHolder.mContentBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {

                        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full
                        // image loads, and dontAnimate skips the fade so banner pages swap without
                        // a transition.
                        Glide.with(banner.getContext())
                                .load(model)
                                .dontAnimate()
                                .thumbnail(0.1f)
                                .into((ImageView) itemView);
                    }
                });
                headViewHolder.mContentBanner.setData(imagelist, null);
            }else {
                headViewHolder.mContentBanner.setVisibility(View.GONE);
            }

        }else if(holder instanceof ShanpinglistViewHolder){

            ShanpinglistViewHolder viewHolder= (ShanpinglistViewHolder) holder;
            // Product rows only occur from position 3 up to mlist.size()+2, because the extra
            // loading row is typed as footer, so position - zhanwei stays inside the list.
            // Example: position 5 shows mlist.get(2).
            final ShangxinBean.SourceBean.NewProductsBean bean=mlist.get(position-zhanwei);

            // The favourite icon is set on every bind, so a recycled holder never keeps the
            // previous item's state.
            if(bean.isLike()){
                viewHolder.iv_shoucang.setImageResource(R.mipmap.shoucang2);
            }else {
                viewHolder.iv_shoucang.setImageResource(R.mipmap.shoucang3);
            }
            // The prefix is three characters, so the coupon price line is shown only when the
            // price text has at most five characters. A price of 19.9 gives length 7 and is shown;
            // 1234.56 gives length 10 and the line is hidden.
            String str="用券后"+bean.getUse_yhq_price();
            if(str.length()<9){
                viewHolder.tv_yhjg.setText(str);
                viewHolder.tv_yhjg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_yhjg.setVisibility(View.GONE);
            }
            LogUtils.i(tag,"用券后"+str.length()+"价格："+bean.getUse_yhq_price());
            // Prefixing an empty string passes the value's string form to setText, whatever its
            // type.
            viewHolder.text_favourable.setText(""+bean.getPrice());
            viewHolder.text_title.setText(bean.getProductName());
            viewHolder.text_time.setText("销量"+bean.getM_sales());
            viewHolder.tv_huodsj.setText(""+bean.getYhq_begin()+"至"+bean.getYhq_end());
            // fitCenter scales the picture to fit inside the view; the placeholder shows while
            // loading and the error drawable shows if the load fails.
            Glide.with(mcontext).load(bean.getProduct_pic()).fitCenter().placeholder(R.drawable.jiazaimoren4)
                    .error(R.drawable.jiazaishibai4).into(viewHolder.drawee_view);

        }else if(holder instanceof FenLeiViewHolder){
            FenLeiViewHolder viewHolder= (FenLeiViewHolder) holder;
            // A new two-column grid adapter is built on every bind, so the row always reflects the
            // current mHotList; an empty list hides the row instead.
            if(mHotList.size()>0) {
                ShangxinBaokuanAdapter imageAdapter = new ShangxinBaokuanAdapter(mcontext,mHotList);
                viewHolder.rl_fenlei.setLayoutManager(new GridLayoutManager(mcontext, 2));
                viewHolder.rl_fenlei.setAdapter(imageAdapter);
                viewHolder.rl_fenlei.setBackgroundColor(mcontext.getResources().getColor(R.color.bg2));
                viewHolder.rl_fenlei.setVisibility(View.VISIBLE);
                imageAdapter.notifyDataSetChanged();
            }else {
                viewHolder.rl_fenlei.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
       // The footer test comes first so that, while loading, the last position is the footer even
       // when mlist is empty. With no products the count is 4 and position 3 becomes the footer.
       if(isLoad.isload()){
           if(position==getItemCount()-1){
               return ITEMTYPE_FOOTER;
           }else if (position==0){
               return ITEMTYPE_ZHANWEI;
           }else if (position==1){
               return ITEMTYPE_HEAD;
           }else if(position==2){
               return ITEMTYPE_SHANGXIN_FENGLEI;
           }else {
               return ITEMTYPE_SHANGXIN_LIST;
           }
       }else {
           // When not loading, every position from 3 up is a product row, matching a count of
           // mlist.size() + 3.
           if (position==0){
               return ITEMTYPE_ZHANWEI;
           }else if (position==1){
               return ITEMTYPE_HEAD;
           }else if(position==2){
               return ITEMTYPE_SHANGXIN_FENGLEI;
           }else {
               return ITEMTYPE_SHANGXIN_LIST;
           }
       }

    }

    @Override
    public int getItemCount() {
        // Example: 10 products while loading give 10 + 3 + 1 = 14 rows, positions 0 to 13, with 13
        // the footer.
        return mlist.size()+zhanwei+(isLoad.isload()?1:0);
    }

    /**
     * Registers itself as the banner's click delegate and forwards the clicked page index.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements BGABanner.Delegate {
        private BGABanner mContentBanner;
        public HeadViewHolder(View itemView) {
            super(itemView);
            mContentBanner = (BGABanner) itemView.findViewById(R.id.banner_guide_content);
            mContentBanner.setDelegate(this);

        }
        @Override
        public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
            // The position here is the banner page index, not an adapter position.
            mOnItemClickListener.onBannerItemClick(position);
            }
    }
    class FenLeiViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView rl_fenlei;
        public FenLeiViewHolder(View itemView) {
            super(itemView);
            rl_fenlei= (RecyclerView) itemView.findViewById(R.id.rl_fenlei);
        }
    }
    /**
     * Both the whole product row and the favourite area forward to the same onItemClick; the
     * listener can tell them apart by the view passed in.
     */
    class ShanpinglistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public LinearLayout nvzhuang_list_layout;
        public RelativeLayout rl_shoucang;
        public TextView text_title,text_favourable,text_time,tv_huodsj,tv_yhjg;
        public ImageView drawee_view,iv_shoucang;
        public ShanpinglistViewHolder(View itemView) {
            super(itemView);
            tv_yhjg= (TextView) itemView.findViewById(R.id.tv_yhjg);
            text_favourable= (TextView) itemView.findViewById(R.id.text_favourable);
            text_title= (TextView) itemView.findViewById(R.id.text_title);
            text_time= (TextView) itemView.findViewById(R.id.text_time);
            nvzhuang_list_layout= (LinearLayout) itemView.findViewById(R.id.nvzhuang_list_layout);
            drawee_view= (ImageView) itemView.findViewById(R.id.drawee_view);
            iv_shoucang= (ImageView) itemView.findViewById(R.id.iv_shoucang);
            rl_shoucang= (RelativeLayout) itemView.findViewById(R.id.rl_shoucang);
            tv_huodsj= (TextView) itemView.findViewById(R.id.tv_huodsj);
            nvzhuang_list_layout.setOnClickListener(this);
            rl_shoucang.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition counts the three leading rows, so the product's index in
                // mlist is the reported position minus 3. It reports NO_POSITION (-1) if the row
                // is no longer laid out.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    class zhanweiViewHolder extends RecyclerView.ViewHolder {
        public zhanweiViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holders read this field on each click, so a listener set after binding still takes effect.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }


    /**
     * onItemClick receives adapter positions, while onBannerItemClick receives banner page
     * indices.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onBannerItemClick(int position);
    }
}
