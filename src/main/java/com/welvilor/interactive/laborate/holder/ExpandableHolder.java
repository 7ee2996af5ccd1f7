package com.welvilor.interactive.laborate.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.structure.ExpandableItem;

public class ExpandableHolder extends RecyclerViewHolder {
    TextView tv_header, tv_child;
    RelativeLayout rl_header, rl_child;
    View view;
    ImageView iv_indicator;

    public ExpandableHolder(View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public void init() {
        tv_header = (TextView) view.findViewById(R.id.tv_header);
        tv_child = (TextView) view.findViewById(R.id.tv_child);
        iv_indicator = (ImageView) view.findViewById(R.id.iv_group_indicator);
        rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
        rl_child = (RelativeLayout) view.findViewById(R.id.rl_child);
    }

    @Override
    protected void setData(Context context, Object itemObject) {
        super.setData(context, itemObject);
        if (itemObject instanceof ExpandableItem) {
            tv_header.setText(((ExpandableItem) itemObject).getHeader());
            tv_child.setText(((ExpandableItem) itemObject).getChild());
            // Only the first row is forced open with a down arrow; other rows are shown closed with
            // a right arrow, also when the holder showed an open row before.
            if (getAdapterPosition() == 0) {
                // WRAP_CONTENT restores the child's height so its content is visible.
                rl_child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                rl_child.setVisibility(View.VISIBLE);
                iv_indicator.setImageResource(R.drawable.ic_arrow_down);
            } else {
                rl_child.setVisibility(View.GONE);
                iv_indicator.setImageResource(R.drawable.ic_arrow_right);
            }
        }
        // The listener is attached for every item type, outside the instanceof check.
        rl_header.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                // isShown is true only when the child and all of its ancestors are visible.
                if (rl_child.isShown()) {
                    // Circular reveal needs Lollipop; older versions simply toggle visibility
                    // without animating.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        hide(rl_child);
                    } else {
                        rl_child.setVisibility(View.GONE);
                    }
                    iv_indicator.setImageResource(R.drawable.ic_arrow_right);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        show(rl_child);
                    } else {
                        rl_child.setVisibility(View.VISIBLE);
                    }
                    iv_indicator.setImageResource(R.drawable.ic_arrow_down);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void show(final View myView) {
        // The view is made visible before its size is read and the reveal is started.
        myView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        myView.setVisibility(View.VISIBLE);

        // the reveal starts at the top-left corner, so the radius must reach the opposite corner;
        // a view that was gone has no size yet, so it is measured at the row's width first
        myView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int cx = myView.getMeasuredWidth();
        int cy = myView.getMeasuredHeight();

        // For example, a 300 by 400 view gives a radius of 500.
        float finalRadius =  (float) Math.hypot(cx, cy);

        // Android native animator
        Animator anim =
                ViewAnimationUtils.createCircularReveal(myView, 0, 0, 0, finalRadius);
        // Both the reveal and the hide run for 700 ms.
        anim.setDuration(700);
        anim.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void hide(final View myView) {
        // the clipping circle is centred at the top-left corner, so it starts at the opposite corner
        int cx = myView.getWidth();
        int cy = myView.getHeight();

        float initialRadius = (float) Math.hypot(cx, cy);

        // create the animation (the final radius is zero)
        Animator anim =
                ViewAnimationUtils.createCircularReveal(myView, 0, 0, initialRadius, 0);
        anim. setDuration (700);

        // hide the view when the animation is done
        anim.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE is set only after the circle has shrunk, otherwise the closing
                        // animation would not be seen.
                        myView.setVisibility(View.GONE);
                    }
                });

        // start the animation
        anim.start();
    }
}
