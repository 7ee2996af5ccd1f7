/*
 * Plain data holder grouping a display title and icon with an Intent.
 */
package com.welvilor.interactive.laborate.Croping;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
