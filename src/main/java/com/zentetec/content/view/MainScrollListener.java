/*
 * Collapses MainView's header as the task list scrolls. The header height follows the list head
 * view's top and is clamped between minHeight and maxHeight; below full height, two labels are
 * hidden. The total-income text's top margin and size scale with the ratio of that height to
 * baseHeight.
 */
package com.zentetec.content.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.R;

final class MainScrollListener implements AbsListView.OnScrollListener {
    private MainView mainView;

    MainScrollListener(MainView mainView) {
        this.mainView = mainView;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainView.headLayout.getLayoutParams();
        // getTop drops below zero as the head view scrolls up, which shrinks the header. Example:
        // a baseHeight of 570 px and a top of -270 give 300 px, inside a 150 to 570 px range.
        params.height = this.mainView.baseHeight + this.mainView.contentView.getTop();
        if (params.height < this.mainView.minHeight) {
            params.height = this.mainView.minHeight;
        }
        if (params.height > this.mainView.maxHeight) {
            params.height = this.mainView.maxHeight;
        }
        this.mainView.headLayout.setLayoutParams(params);
        
        // The two labels appear only at full height; any smaller header hides them.
        if(params.height<this.mainView.maxHeight){
            this.mainView.rootView.findViewById(R.id(mainView.context,"tv_1")).setVisibility(View.GONE);
            this.mainView.rootView.findViewById(R.id(mainView.context,"tv_balance_income")).setVisibility(View.GONE);
        }else{
            this.mainView.rootView.findViewById(R.id(mainView.context,"tv_1")).setVisibility(View.VISIBLE);
            this.mainView.rootView.findViewById(R.id(mainView.context,"tv_balance_income")).setVisibility(View.VISIBLE);
        }

        TextView allIncome = (TextView) mainView.rootView.findViewById(R.id(mainView.context, "tv_all_income"));
        // -1 marks the size as not yet read, so the first scroll event caches the text size the
        // layout gave it.
        if(mainView.defaultTextSize == -1){
            mainView.defaultTextSize = allIncome.getTextSize();
        }
		// Guards the division below. Example: 300/570 ≈ 0.53 gives a top margin of 5 px and a size
		// of 0.53 times the default.
		if(mainView.baseHeight > 0 && params.height > 0){
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) allIncome.getLayoutParams();
			p.topMargin = (int) ((params.height / ((float)mainView.baseHeight) )* 10);
			allIncome.setLayoutParams(p);
			float baseSize = mainView.defaultTextSize;
                  float nowSize = baseSize * (params.height / ((float)mainView.baseHeight));
			// However small the header gets, the size never goes below 60 px.
			allIncome.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(nowSize, 60));
		}
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
