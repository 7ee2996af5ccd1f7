/*
 * Builds a search field and a close icon in code, hidden until a menu item or showSearch opens it.
 * While the bar is visible, each edit reports the trimmed text to the SearchListener, and opening
 * and closing report through onSearchShown and onSearchClosed. A listener must be set before the
 * bar is opened, closed or typed into, because every path calls it without a null check.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilor.interactive.laborate.R;

/**
 * A search bar that opens over the toolbar from a search menu item and reports what is typed.
 */
public class SearchBar extends LinearLayout {

    public interface SearchListener {
        void onSearchShown();

        void onQueryTextChange(String query);

        void onSearchClosed();
    }

    private EditText et_search;
    private SearchListener searchListener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        et_search = new EditText(context);
        et_search.setSingleLine(true);
        // Width 0 with weight 1 lets the field fill the row and leaves the close icon its own size
        // at the end.
        addView(et_search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView iv_close = new ImageView(context);
        iv_close.setImageResource(R.drawable.ic_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        addView(iv_close);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the bar is hidden are not reported; e.g. typing "  talk "
                // reports "talk".
                if (isSearchOpen())
                    searchListener.onQueryTextChange(s.toString().trim());
            }
        });
    }

    public void setHint(CharSequence hint) {
        et_search.setHint(hint);
    }

    /**
     * The item opens the bar when tapped.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                // Returning true marks the click as handled, so it does not go on to the
                // activity's onOptionsItemSelected.
                return true;
            }
        });
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        et_search.requestFocus();
        searchListener.onSearchShown();
    }

    public void closeSearch() {
        // Hiding comes first so that clearing the text below is not reported as an empty query.
        setVisibility(GONE);
        et_search.setText("");
        searchListener.onSearchClosed();
    }
}
