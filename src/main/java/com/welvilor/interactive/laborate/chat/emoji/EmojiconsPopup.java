/*
 * Shows a full-width emoji popup at the bottom of the root view. It holds a pager whose pages line
 * up by index with the tab views, and clicks in any grid go through addRecentEmoji before reaching
 * the caller's listener. setSizeForSoftKeyboard must be registered for keyboard tracking to work:
 * its layout listener sets the popup height, flips isOpened and performs any show that
 * showAtBottomPending deferred. The three listeners are called without a null check, so they must
 * be set before the first click, backspace or layout pass.
 */
package com.welvilor.interactive.laborate.chat.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.welvilor.interactive.laborate.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The emoji keyboard of the chat page: a popup over the soft keyboard with a page of recent emoji
 * and one per category (Nature, Symbols), category buttons and a backspace button. The recent
 * emoji are kept in SharedPreferences, most recent first.
 */
public class EmojiconsPopup extends PopupWindow implements EmojiconRecents {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    private static final String PREF_NAME = "emojicon";
    private static final String PREF_RECENTS = "recents";

    /**
     * Used both to measure the keyboard gap and as the anchor for showAtLocation.
     */
    View rootView;
    /**
     * Pixels per dp; turns the 250dp default height and the 100dp keyboard threshold into pixels.
     */
    float density;
    /**
     * isOpened is the keyboard state from the last layout pass. pendingOpen is set by
     * showAtBottomPending and cleared after the deferred show.
     */
    boolean isOpened = false, pendingOpen = false;
    /**
     * Handed to recentsGrid; addRecentEmoji edits this list in place and then notifies the grid's
     * adapter.
     */
    ArrayList<Emojicon> recents = new ArrayList<>();
    EmojiconGridView recentsGrid;
    /**
     * Index i is the tab for pager page i, which selectTab and the click listeners rely on.
     */
    View[] tabs;
    EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
    OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;

    /**
     * rootView is the window's root view: its height against the visible part of the window tells
     * whether the soft keyboard is open, and the popup shows at its bottom.
     */
    public EmojiconsPopup(View rootView, final Context context) {
        super(context);
        this.rootView = rootView;
        density = context.getResources().getDisplayMetrics().density;

        View view = LayoutInflater.from(context).inflate(R.layout.emojicons, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Placeholder height until the layout listener measures the keyboard. With density 2 this
        // is 500 px.
        setHeight((int) (250 * density));

        // Read back in the tab-joined form that addRecentEmoji writes. An empty stored string
        // splits to a single "", which the isEmpty check skips, so recents stays empty.
        for (String emoji : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_RECENTS, "").split("\t")) {
            if (!emoji.isEmpty())
                recents.add(Emojicon.fromChars(emoji));
        }

        // One listener serves all three grids, so a click on any page, recents included, reorders
        // the recents.
        EmojiconGridView.OnEmojiconClickedListener clickedListener = new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                addRecentEmoji(context, emojicon);
                onEmojiconClickedListener.onEmojiconClicked(emojicon);
            }
        };
        recentsGrid = new EmojiconGridView(context, recents, clickedListener);
        // Page order is recents, Nature, Symbols, matching the order of tabs built below.
        final View[] pages = {recentsGrid,
                new EmojiconGridView(context, Arrays.asList(Nature.DATA), clickedListener),
                new EmojiconGridView(context, Arrays.asList(Symbols.DATA), clickedListener)};

        final ViewPager pager = (ViewPager) view.findViewById(R.id.emojis_pager);
        // The pages are built once and reused. instantiateItem attaches the prebuilt view and
        // destroyItem detaches it, so the view is free to be added again later.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        tabs = new View[]{view.findViewById(R.id.emojis_tab_recents), view.findViewById(R.id.emojis_tab_nature),
                view.findViewById(R.id.emojis_tab_symbols)};
        for (int i = 0; i < tabs.length; i++) {
            // Final copy of i so each anonymous listener captures its own page index.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        // With no recent emoji yet the popup opens on the first category.
        pager.setCurrentItem(recents.isEmpty() ? 1 : 0);
        // No page-change callback fires when page 0 is already current, so the first highlight is
        // set here directly.
        selectTab(pager.getCurrentItem());

        view.findViewById(R.id.emojis_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the backspace view. What gets deleted is up to the listener.
                onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
            }
        });
    }

    /**
     * Turns the tab at position white and the others transparent. A position outside 0..2 leaves
     * every tab transparent.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++)
            tabs[i].setBackgroundResource(i == position ? R.color.white : android.R.color.transparent);
    }

    /**
     * Watches the layout of the root view: when the visible part of the window is more than 100dp
     * shorter than the root view, the soft keyboard is open and the popup takes its height, and a
     * pending showAtBottomPending shows the popup.
     */
    public void setSizeForSoftKeyboard() {
        // Each call adds another listener that is never removed, so this should be called once per
        // popup.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The gap between the root view's height and the bottom of the visible frame. For
                // example, root 1920 px and r.bottom 1100 give 820 px; at density 3 the threshold
                // is 300 px, so the keyboard counts as open.
                int keyBoardHeight = rootView.getRootView().getHeight() - r.bottom;
                // Gaps of 100dp or less count as a closed keyboard.
                if (keyBoardHeight > 100 * density) {
                    setHeight(keyBoardHeight);
                    // The height is refreshed on every pass, but onKeyboardOpen fires only on the
                    // change from closed to open.
                    if (!isOpened)
                        onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);
                    isOpened = true;
                    // Performs the show deferred by showAtBottomPending, once, at the newly
                    // measured height.
                    if (pendingOpen) {
                        showAtBottom();
                        pendingOpen = false;
                    }
                } else if (isOpened) {
                    isOpened = false;
                    onSoftKeyboardOpenCloseListener.onKeyboardClose();
                }
            }
        });
    }

    /**
     * Stays false until the listener from setSizeForSoftKeyboard has seen an open keyboard.
     */
    public boolean isKeyBoardOpen() {
        return isOpened;
    }

    public void showAtBottom() {
        // Uses whatever height was last set: 250dp or the last measured keyboard height.
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup now if the keyboard is open, otherwise as soon as it opens.
     */
    public void showAtBottomPending() {
        if (isKeyBoardOpen())
            showAtBottom();
        else
            pendingOpen = true;
    }

    /**
     * Called after addRecentEmoji for every grid click.
     */
    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    /**
     * Called for every backspace tap.
     */
    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }

    /**
     * Called from the layout listener on each open and close transition.
     */
    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        onSoftKeyboardOpenCloseListener = listener;
    }

    /**
     * Moves the emoji to the front of the recent page and stores the page.
     */
    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        // Walks backwards so removing an entry does not shift the next unchecked one. Every entry
        // with the same emoji string is removed, duplicates included.
        for (int i = recents.size() - 1; i >= 0; i--) {
            if (recents.get(i).getEmoji().equals(emojicon.getEmoji()))
                recents.remove(i);
        }
        // Example: recents [A, B, C] and a click on B give [A, C], then [B, A, C].
        recents.add(0, emojicon);
        ((ArrayAdapter) recentsGrid.getAdapter()).notifyDataSetChanged();

        // Stored as the emoji strings joined by tabs, the format the constructor splits. apply()
        // writes in the background.
        ArrayList<String> emojis = new ArrayList<>();
        for (Emojicon recent : recents)
            emojis.add(recent.getEmoji());
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_RECENTS, TextUtils.join("\t", emojis)).apply();
    }
}
