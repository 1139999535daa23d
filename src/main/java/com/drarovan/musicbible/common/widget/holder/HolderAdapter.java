/*
 * Base list adapter that keeps its items in a list and recycles row views through a holder stored
 * in each row's tag. Subclasses supply the layout, build a holder from a freshly inflated row and
 * fill that holder for a position. getView inflates and tags a row only when no recycled row is
 * offered, then binds on every call.
 */
package com.drarovan.musicbible.common.widget.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class HolderAdapter<U> extends BaseAdapter {

  private List<U> items = new ArrayList<U>();
  protected Context mContext;

  public HolderAdapter(Context context) {
    this.mContext = context;
  }

  public void setItems(final List<U> items) {
    // The given list is kept rather than copied, so later appendItems calls add into the caller's
    // own list.
    this.items = items;
    notifyDataSetChanged();
  }

  public void appendItems(final List<U> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public List<U> getItems() {
    return items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public U getItem(int position) {
    return items.get(position);
  }

  /**
   * Counts from the end: with 5 items, position 0 gives index 4 and position 1 gives index 3.
   */
  protected U getReversedItem(int position) {
    return items.get(getCount() - 1 - position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false);
      holder = createHolder(convertView);
      convertView.setTag(holder);
    }
    bindHolder(holder, position);
    return convertView;
  }

  protected abstract int getLayoutRes();

  protected abstract ViewHolder createHolder(View view);

  protected abstract void bindHolder(ViewHolder holder, int position);
}
