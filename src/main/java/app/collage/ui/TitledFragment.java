/*
 * Abstract fragment base with a title bar. After the view is created it shows the title field in
 * tvTitle and routes the left and right buttons to onLeftClick and onRightClick, which subclasses
 * implement. The layout must contain tvTitle, btnLeft and btnRight.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;

abstract public class TitledFragment extends BaseFragment {
    public TextView titleView;

    public abstract void onRightClick();

    public abstract void onLeftClick();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = findView(R.id.tvTitle);
        titleView.setText(title);
        findView(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        findView(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }
}
