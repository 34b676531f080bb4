/*
 * Moves a floating action button vertically in step with an AppBarLayout inside a
 * CoordinatorLayout. layoutDependsOn registers the app bar as a dependency, and the coordinator
 * then calls onDependentViewChanged whenever the app bar moves, which sets the button's
 * translation.
 */
package adapter;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * Divisor that turns the app bar's Y offset into a movement ratio.
     */
    private int toolbarHeight = 12;

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Slide the FAB in proportion to how far the app bar has scrolled
            int fabMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Example: a 56 px button with a 16 px margin gives 72. An app bar Y of -6 gives a
            // ratio of -0.5, so the translation is 36 and the button slides down.
            float distanceToScroll = child.getHeight() + fabMargin;
            float ratio = dependency.getY() / toolbarHeight;
            child.setTranslationY(-distanceToScroll * ratio);
        }
        // Returning true tells the coordinator that the child's position changed.
        return true;
    }
}
