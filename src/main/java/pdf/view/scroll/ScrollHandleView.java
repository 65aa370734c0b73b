package pdf.view.scroll;

import android.content.Context;
import android.view.View;

/**
 * The PDF view's scroll handle; AnimationManager hides it when an animation ends.
 */
public class ScrollHandleView extends View {
    public ScrollHandleView(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }
}
