/* Stand-in for the option-slide menu's OptionSlideAdapter: builds the option bar's item views and slides them in. */
package slide.option.menu.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import slide.option.menu.selection.PreviewFragment;
import slide.option.menu.selection.SelectedOption;

public class OptionSlideAdapter<T extends SelectedOption> {

    /** The host: it places the item views and hears about slides and clicks. */
    public interface OptionSlideListener {
        void onSlideStart();

        void onSelectionChanged(SelectedOption selectedOption, PreviewFragment previewFragment, int slidePosition);

        void addViewToContainer(View view);

        void onSlideEnd();

        void onOptionClicked();
    }

    private final Context context;
    private final List<T> items;
    private final PreviewFragment previewFragment;
    private final OptionSlideListener listener;
    private final Animation animation;
    private final List<View> views = new ArrayList<>();

    public OptionSlideAdapter(AppCompatActivity activity, List<T> items, PreviewFragment previewFragment,
                              OptionSlideListener listener, Animation animation) {
        this.context = activity;
        this.items = items;
        this.previewFragment = previewFragment;
        this.listener = listener;
        this.animation = animation;
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    OptionSlideAdapter.this.listener.onSlideEnd();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
    }

    /**
     * Builds the item views once; every call hands the ones not currently in a parent (all of them
     * the first time, or after the host cleared its container) to addViewToContainer, so there is
     * never a second set, then plays the animation on all of them between onSlideStart and
     * onSlideEnd (at once if there is no animation).
     */
    public void animateItems() {
        if (views.isEmpty()) {
            for (int i = 0; i < items.size(); i++) views.add(buildView(items.get(i), i));
        }
        for (View view : views) {
            if (view.getParent() == null) listener.addViewToContainer(view);
        }
        listener.onSlideStart();
        if (animation == null || views.isEmpty()) {
            listener.onSlideEnd();
            return;
        }
        for (View view : views) view.startAnimation(animation);
    }

    /** A vertical icon-over-title cell; a click selects the item, then reports the click. */
    private View buildView(final T item, final int position) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        if (item.getIconRes() != 0) icon.setImageResource(item.getIconRes());
        icon.setContentDescription(item.getTitle());
        cell.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectionChanged(item, previewFragment, position);
                listener.onOptionClicked();
            }
        });
        return cell;
    }
}
