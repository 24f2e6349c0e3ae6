package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's RecyclerView (the served one keeps exceptionLabel package-private):
 * only the label of the view that goes into exception messages.
 */
public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    public String exceptionLabel() {
        // androidx's label also names the adapter and layout.
        return " " + super.toString() + ", context:" + getContext();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
