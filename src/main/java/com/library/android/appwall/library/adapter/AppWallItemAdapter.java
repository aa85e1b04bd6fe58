/*
 * Shows a list of App items in a RecyclerView, one inflated row per item with icon, title,
 * description, new badge and rating. ListAdapter holds the list, and DiffItemCallback decides
 * which rows change when a new list is submitted. A tap on the row or its install button goes to
 * onItemClickListener, which opens the store page and then calls the one callback set through
 * registerOnItemClickListener.
 */
package com.library.android.appwall.library.adapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.library.android.appwall.library.AppWallKt;
import com.library.android.appwall.library.R;
import com.library.android.appwall.library.model.App;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** 앱 월 - 아이템 어댑터 */
public final class AppWallItemAdapter extends ListAdapter<App, AppWallItemAdapter.ItemViewHolder> {

  /** 아이템 클릭 콜백 리스너 */
  private Function2<? super App, ? super Integer, Unit> onItemClickListener;

  /** 생성자 */
  public AppWallItemAdapter() {
    // The diff callback lets ListAdapter work out inserted, removed and changed rows itself
    // instead of redrawing the whole list.
    super(new DiffItemCallback());
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_app, parent, false);

    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    final App item = getItem(position);
    // A null item leaves the recycled row showing whatever it held before.
    if (item == null) {
      return;
    }

    // The Glide request is tied to the row view, so loading stops when that view goes away.
    Glide.with(holder.itemView)
        .load(item.getIcon())
        .transform(new RoundedCorners(12))
        .circleCrop()
        .into((ImageView) holder.itemView.findViewById(R.id.image_icon));

    // Disabled so the rating bar only shows stars and takes no input.
    holder.itemView.findViewById(R.id.rating_bar).setEnabled(false);

    // GONE removes the badge's space, so rows for items that are not new lay out without a gap.
    holder.itemView.findViewById(R.id.image_new).setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
    ((TextView) holder.itemView.findViewById(R.id.text_title)).setText(item.getGetTitle());
    ((TextView) holder.itemView.findViewById(R.id.text_description)).setText(item.getGetDescription());
    ((MaterialRatingBar) holder.itemView.findViewById(R.id.rating_bar)).setRating(item.getStars());

    holder.itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            onItemClickListener(view, item, position);
          }
        });
    // The install button uses the same handler as the whole row, so both have the same effect.
    holder.itemView.findViewById(R.id.button_install).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            onItemClickListener(view, item, position);
          }
        });
  }

  /** 패키지 ID가 있으면 스토어를 열고 등록된 리스너에 알린다 */
  final void onItemClickListener(View view, App item, int position) {
    // An empty package ID does nothing at all: no store is opened and the callback is not told.
    if (item.getPackageId().length() == 0) {
      return;
    }

    Context context = view.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
    AppWallKt.goStore(context, item.getPackageId());

    // Read once into a local, then checked for null, because no callback may be registered yet.
    Function2<? super App, ? super Integer, Unit> action = onItemClickListener;
    if (action != null) {
      action.invoke(item, position);
    }
  }

  /**
   * @param action 콜백 리스너
   */
  public final void registerOnItemClickListener(Function2<? super App, ? super Integer, Unit> action) {
    Intrinsics.checkParameterIsNotNull(action, "action");
    // Replaces any earlier callback; the adapter keeps only one.
    onItemClickListener = action;
  }

  public static final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }
  }

  public static final class DiffItemCallback extends android.support.v7.util.DiffUtil.ItemCallback<App> {

    @Override
    public boolean areItemsTheSame(App oldItem, App newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Same package ID means the same row, even if other fields differ.
      return Intrinsics.areEqual(oldItem.getPackageId(), newItem.getPackageId());
    }

    @Override
    public boolean areContentsTheSame(App oldItem, App newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Rows are only redrawn when equals reports a change.
      return Intrinsics.areEqual(oldItem, newItem);
    }
  }
}
