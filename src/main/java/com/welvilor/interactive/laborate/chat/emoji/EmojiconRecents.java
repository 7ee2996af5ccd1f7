/*
 * Lets callers record an emoji as recently used, given a Context.
 */
package com.welvilor.interactive.laborate.chat.emoji;

import android.content.Context;

public interface EmojiconRecents {

	public void addRecentEmoji(Context context, Emojicon emojicon);

}
