/*
 * Base list adapter that holds a list of items and binds each row to a shared layout of a name and
 * an image; subclasses choose which fields of their item type go into that row through getRow.
 */
package cn.zenrevik.offprint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.offprint.R;
import cn.zenrevik.tingshudxb.ui.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected List<T> mList = new ArrayList<T>();

	public void setList(List<T> list) {
		// A null list becomes an empty one, so getCount never fails; a non-null list is kept as
		// given rather than copied, so later changes to it appear after the next notify.
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when the ListView recycles a row and inflates list_item only for new
	 * rows, which must contain item_name and item_img.
	 */
	protected View getRow(View convertView, ViewGroup parent, String name, String imgUrl) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_name)).setText(name);
		ImageLoaderUtils.displayImage(imgUrl, (ImageView) convertView.findViewById(R.id.item_img));
		return convertView;
	}
}
