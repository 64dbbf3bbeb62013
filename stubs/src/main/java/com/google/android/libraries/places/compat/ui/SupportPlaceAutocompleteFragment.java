// Stand-in for the Places compat library (not served): the place search field, a text input with a
// clear button. No places service is reachable from it, so a search reports an error to the listener
// and no place is ever picked.
package com.google.android.libraries.places.compat.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.compat.AutocompleteFilter;

/**
 * Builds its search row in code, taking view ids from PlaceAutocompleteIds. Text and hint live in
 * fields, so values set before onCreateView, or after onDestroyView drops the views, are shown
 * when the view is next made.
 */
public class SupportPlaceAutocompleteFragment extends Fragment {

    private EditText searchInput;
    private ImageButton clearButton;
    private CharSequence text;
    private CharSequence hint;
    private AutocompleteFilter filter;
    private LatLngBounds boundsBias;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        searchInput = new EditText(context);
        searchInput.setId(PlaceAutocompleteIds.get(context, PlaceAutocompleteIds.SEARCH_INPUT));
        searchInput.setSingleLine(true);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setText(text);
        searchInput.setHint(hint);
        // Every editor action comes here, not only IME_ACTION_SEARCH, and each one is consumed and
        // ends in onError with NETWORK_ERROR, whatever the text is.
        searchInput.setOnEditorActionListener((view, actionId, event) -> {
            if (listener != null) {
                listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, "No places service is reachable"));
            }
            return true;
        });
        layout.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        clearButton = new ImageButton(context);
        clearButton.setId(PlaceAutocompleteIds.get(context, PlaceAutocompleteIds.CLEAR_BUTTON));
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackground(null);
        clearButton.setOnClickListener(v -> setText(""));
        clearButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        layout.addView(clearButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchInput = null;
        clearButton = null;
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (searchInput != null) {
            searchInput.setText(text);
        }
        if (clearButton != null) {
            clearButton.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchInput != null) {
            searchInput.setHint(hint);
        }
    }

    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public AutocompleteFilter getFilter() {
        return filter;
    }

    public void setBoundsBias(LatLngBounds bounds) {
        this.boundsBias = bounds;
    }

    public LatLngBounds getBoundsBias() {
        return boundsBias;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
