/*
 * Drives a product grid from a mixed list of title rows, service icons, vending cards and a
 * trailing footer. Each ListItem carries a listType. getItemViewType returns it,
 * onCreateViewHolder turns it into a matching holder, and ProductSpanSizeLookup turns it into a
 * span: 4 for titles and the footer, 2 for vending cards, 1 for services. onBindViewHolder fills
 * each holder, attaches a click listener that routes the item's action, and tracks
 * previousPosition to place vending cards left or right. The constructor appends a footer to the
 * caller's list, and moveFooterToEnd keeps it last after more items are added.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ProductCenter;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ReportView;

import java.util.List;

public class ProductCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * This is the caller's list, changed in place because the constructor and moveFooterToEnd add
     * to it. Every entry is a ListItem, so its listType can reach getItemViewType.
     */
    private List<ListItem> items;
    private LayoutInflater inflater;

    public ProductCenterAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // A null list is kept as it is and gets no footer.
        if (this.items != null) {
            this.items.add(new FooterItem());
        }
    }

    /**
     * Finds the first FooterItem, removes it and appends it again so it is last; if there is none,
     * a new one is appended. Only the first footer found is moved. notifyDataSetChanged then
     * rebinds the whole grid.
     */
    public void moveFooterToEnd() {
        ListItem f = null;
        for (ListItem item : items) {
            if (item instanceof FooterItem) {
                f = item;
                break;
            }
        }
        if (f != null) {
            this.items.remove(f);
            this.items.add(f);
        } else {
            this.items.add(new FooterItem());
        }
        notifyDataSetChanged();
    }

    @android.support.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        // A view type not matched below makes this method return null.
        if (viewType == ListItem.VENDING) {
            View v = inflater.inflate(R.layout.item_product_center_vending, null);
            return new VendingViewHolder(v);
        } else if (viewType == ListItem.TITLE) {
            View v = inflater.inflate(R.layout.item_product_center_title, null);
            return new TitleViewHolder(v);
        } else if (viewType == ListItem.SERVICE) {
            View v = inflater.inflate(R.layout.item_product_center_service, null);
            return new ServiceViewHolder(v);
        } else if (viewType == ListItem.FOOTER) {
            // The footer is a ReportView built in code rather than inflated, with a fixed
            // background colour.
            View v = new ReportView(context);
            v.setBackgroundColor(context.getResources().getColor(R.color.account_online_grey_white));
            return new FooterViewHolder(v);
        }
        return null;
    }

    /**
     * Position of the nearest title or service row before a vending card, used to work out the
     * column of that card.
     */
    private int previousPosition;

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (holder instanceof TitleViewHolder && item instanceof TitleItem) {
            // Title and service rows reset previousPosition, so the vending cards that follow are
            // counted from them.
            previousPosition = position;
            TitleViewHolder vh = (TitleViewHolder) holder;
            TitleItem titleItem = (TitleItem) item;
            vh.divider.setVisibility(titleItem.showDivider ? View.VISIBLE : View.GONE);
            vh.icon.setImageResource(titleItem.iconRes);
            vh.title.setText(titleItem.title);
        } else if (holder instanceof ServiceViewHolder && item instanceof ProductCenter.Service) {
            previousPosition = position;
            ServiceViewHolder vh = (ServiceViewHolder) holder;
            ProductCenter.Service service = (ProductCenter.Service) item;
            ImageLoader.with(context).load(service.icon, vh.icon, R.drawable.home_big);
            vh.text.setText(service.name);
            holder.itemView.setOnClickListener(new ServiceClickListener(this, service));
        } else if (holder instanceof VendingViewHolder && item instanceof ProductCenter.Vending) {
            VendingViewHolder vh = (VendingViewHolder) holder;
            ProductCenter.Vending vending = (ProductCenter.Vending) item;
            // Walks back over consecutive vending items to the nearest non-vending row, or to -1
            // if there is none. The distance picks the column. With a title at 3 and a 30px
            // margin, the card at 4 (distance 1, odd) gets 30px left and 15px right. The card at 5
            // (distance 2, even) gets the margins mirrored.
            previousPosition = position - 1;
            while (previousPosition >= 0 && items.get(previousPosition).listType == ListItem.VENDING) {
                previousPosition--;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vh.cardView.getLayoutParams();
            int margin = DensityUtil.dpToPx(context, 15f);
            if ((position - previousPosition) % 2 != 0) {
                lp.leftMargin = margin;
                lp.rightMargin = margin / 2;
            } else {
                lp.leftMargin = margin / 2;
                lp.rightMargin = margin;
            }
            ImageLoader.with(context).load(vending.icon, vh.icon, R.drawable.home_big);
            vh.name.setText(vending.name + " >");
            vh.price.setText(vending.priceDescription);
            vh.description.setText(vending.description);
            holder.itemView.setOnClickListener(new VendingClickListener(this, vending));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).listType;
    }


    private static class VendingViewHolder extends RecyclerView.ViewHolder {

        View cardView;
        ImageView icon;
        TextView name;
        TextView price;
        TextView description;

        VendingViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardView);
            icon = v.findViewById(R.id.icon);
            name = v.findViewById(R.id.name);
            price = v.findViewById(R.id.price);
            description = v.findViewById(R.id.description);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        View divider;
        ImageView icon;
        TextView title;

        TitleViewHolder(View v) {
            super(v);
            divider = v.findViewById(R.id.divider);
            icon = v.findViewById(R.id.icon);
            title = (TextView) v.findViewById(R.id.title);
        }
    }

    private static class ServiceViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;

        ServiceViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            text = v.findViewById(R.id.text);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Holds the RecyclerView rather than the adapter and reads the adapter through it on each
     * call. It returns 4 when the position is past the item count or the type is not one of the
     * four handled.
     */
    public static class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private RecyclerView recyclerView;

        public ProductSpanSizeLookup(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getSpanSize(int position) {
            int spanSize = 4;
            // "count >= position + 1" is the same test as position < count; an out-of-range
            // position keeps span 4.
            if (recyclerView.getAdapter().getItemCount() >= position + 1) {
                int type = recyclerView.getAdapter().getItemViewType(position);
                if (type == ListItem.TITLE) {
                    spanSize = 4;
                } else if (type == ListItem.SERVICE) {
                    spanSize = 1;
                } else if (type == ListItem.VENDING) {
                    spanSize = 2;
                } else if (type == ListItem.FOOTER) {
                    spanSize = 4;
                }
            }
            return spanSize;
        }
    }

    public static class ListItem {
        public static final int TITLE = 0;
        public static final int SERVICE = 1;
        public static final int VENDING = 2;
        public static final int FOOTER = 4;

        /**
         * A plain ListItem defaults to VENDING, so the subclasses that are not vending, FooterItem
         * and TitleItem, set their own type in their constructors.
         */
        public int listType = VENDING;
    }

    public static class FooterItem extends ListItem {
        public FooterItem() {
            this.listType = ListItem.FOOTER;
        }
    }

    /**
     * Title row; at bind time showDivider sets the divider view to VISIBLE or GONE, and iconRes is
     * loaded as an image resource.
     */
    public static class TitleItem extends ListItem {
        public String title;
        public int iconRes;
        public boolean showDivider;

        public TitleItem(String title, int iconRes, boolean showDivider) {
            this.title = title;
            this.iconRes = iconRes;
            this.showDivider = showDivider;
            this.listType = ListItem.TITLE;
        }
    }
}
