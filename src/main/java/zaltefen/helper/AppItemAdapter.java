/*
 * Fills a RecyclerView with rows of app title, description, icon and rate button, taken from a
 * list of AppInfo. Each bind loads the icon through Picasso and wires clicks on the row and on its
 * button. Either click goes to its matching listener if one is set, or else opens the app's market
 * page via MarketUtils. The rate button's text and tint are adapter-wide settings, and their
 * setters redraw every row.
 */
package zaltefen.helper;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import zaltefen.ratingview.R;

public class AppItemAdapter extends RecyclerView.Adapter<AppItemAdapter.AppItemViewHolder> {
    /**
     * The list passed in is stored as given, so changes to it show only after the adapter is
     * notified.
     */
    private List<AppInfo> apps;
    private OnItemClickListener itemClickListener;
    private int rateTint = -1; // color resource id for the rate button, applied only when greater than 0
    /**
     * null keeps the button text from the layout.
     */
    private String rateText = null;
    private OnRateClickListener rateClickListener;

    public AppItemAdapter(List<AppInfo> apps) {
        this.apps = apps;
    }

    public AppItemAdapter() {
        this.apps = new ArrayList<>();
    }

    @Override
    public AppItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_app_item, parent, false);
        return new AppItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppItemViewHolder holder, int pos) {
        final AppItemViewHolder itemViewHolder = ((AppItemViewHolder) holder);
        // The item is looked up by the holder's current adapter position rather than by the pos
        // argument.
        int itemPosition = itemViewHolder.getAdapterPosition();
        final AppInfo app = this.apps.get(itemPosition);
        itemViewHolder.mTextAppTitle.setText(app.getTitle());
        itemViewHolder.mTextAppDescription.setText(app.getDescription());
        Picasso.with(holder.itemView.getContext())
                .load(app.getIcon())
                .fit()
                .into(itemViewHolder.mImgAppIcon);
        // Both settings apply to every row alike; when a setting is unset, the button keeps its
        // layout default.
        if (this.rateText != null) {
            itemViewHolder.mButtonRate.setText(this.rateText);
        }
        if (this.rateTint > 0) {
            itemViewHolder.mButtonRate.setSupportBackgroundTintList(
                    MarketUtils.getTintList(itemViewHolder.itemView.getContext(), this.rateTint));
        }
        // Both listeners are replaced on every bind and capture this row's app, so a recycled
        // holder never fires for its previous item.
        itemViewHolder.mButtonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, not when the row is bound.
                if (rateClickListener != null) {
                    rateClickListener.onRateClick(app);
                } else {
                    MarketUtils.openMarket(itemViewHolder.itemView.getContext(), app.getPackageName());
                }
            }
        });
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(app);
                } else {
                    MarketUtils.openMarket(itemViewHolder.itemView.getContext(), app.getPackageName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_app_title)
        public TextView mTextAppTitle;

        @BindView(R.id.text_app_description)
        public TextView mTextAppDescription;

        @BindView(R.id.img_app_icon)
        public ImageView mImgAppIcon;

        @BindView(R.id.btn_rate)
        public AppCompatButton mButtonRate;

        public AppItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, which must contain all four ids.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * item click listener
     */
    public interface OnItemClickListener {
        void onItemClick(AppInfo app);
    }

    public interface OnRateClickListener {
        void onRateClick(AppInfo app);
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
        // notifyDataSetChanged rebinds all visible rows, so the new setting shows at once.
        this.notifyDataSetChanged();
    }

    public void setRateTint(int rateTint) {
        this.rateTint = rateTint;
        this.notifyDataSetChanged();
    }
}
