/*
 * Builds menu rows from three parallel resource arrays, read at the same index. Titles come as a
 * string array and set the row count, while icons and ids come from typed arrays. Each bound row
 * is a TextView whose view id is set to its item's id. This lets the one shared click listener
 * tell the rows apart by the clicked view's id.
 */
package com.jalbenor.dictionary.activity.dictionary;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.widget.RecyclerAdapter;
import com.jalbenor.premium.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu rows from arrays of titles, icons and ids; each row's view id is its item's id.
 */
public class MenuAdapter extends RecyclerAdapter<MenuAdapter.Item> {

  private final View.OnClickListener clickListener;

  public MenuAdapter(final Context context, final View.OnClickListener clickListener,
                     final int titlesRes, final int iconsRes, final int idsRes) {
    this.clickListener = clickListener;
    final Resources resources = context.getResources();
    final String[] titles = resources.getStringArray(titlesRes);
    final TypedArray icons = resources.obtainTypedArray(iconsRes);
    final TypedArray ids = resources.obtainTypedArray(idsRes);
    final List<Item> items = new ArrayList<>();
    // The titles array sets the loop length. An entry with no resource at index i reads as 0 for
    // the icon or View.NO_ID for the id.
    for (int i = 0; i < titles.length; i++) {
      items.add(new Item(titles[i], icons.getResourceId(i, 0), ids.getResourceId(i, View.NO_ID)));
    }
    // The typed arrays are recycled once read, as TypedArray requires. The items keep only plain
    // ints and strings.
    icons.recycle();
    ids.recycle();
    setItems(items);
  }

  @Override
  public RecyclerViewHolder<Item> onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new RecyclerViewHolder<Item>(parent.getContext(), parent, R.layout.item_menu) {
      @Override
      public void onBindViewHolder(final int pos, final Item item, final RecyclerAdapter<Item> adapter) {
        final TextView view = (TextView) getItemView();
        view.setId(item.id);
        view.setText(item.title);
        // The icon goes on the start side. An icon of 0 leaves the row with no drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        view.setOnClickListener(clickListener);
      }
    };
  }

  /** One menu row. */
  static final class Item {
    final String title;
    final int icon;
    final int id;

    Item(final String title, final int icon, final int id) {
      this.title = title;
      this.icon = icon;
      this.id = id;
    }
  }

}
