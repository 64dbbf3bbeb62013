package com.jalnenix.common.base.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager;
import com.jalnenix.common.data.adapter.delegate.DelegateAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link DelegateAdapter} over a list of items. setItems takes a copy of the given items; the
 * plain form redraws the whole list, the DiffUtil form dispatches only the computed changes.
 *
 * @param <T> the type of the items
 */
public class ListDelegateAdapter<T> extends DelegateAdapter<T> {

	private List<T> items = new ArrayList<>();

	public ListDelegateAdapter() {
		super();
	}

	public ListDelegateAdapter(AdapterDelegatesManager delegatesManager) {
		super(delegatesManager);
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Same as {@link #setItems(Collection)}; lets Kotlin callers assign the items property.
	 */
	public void setItems(List<T> items) {
		setItems((Collection<T>) items);
	}

	public void setItems(Collection<T> items) {
		this.items = new ArrayList<>(items);
		notifyDataSetChanged();
	}

	public void setItems(Collection<T> items, DiffUtil.DiffResult diffResult) {
		this.items = new ArrayList<>(items);
		diffResult.dispatchUpdatesTo(this);
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
