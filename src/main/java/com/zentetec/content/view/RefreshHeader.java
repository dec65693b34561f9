/*
 * Supplies the pull-to-refresh header for MainView's RefreshableView and reacts to its state
 * codes. a() inflates the header layout and keeps its hint text and progress view, which a(int)
 * then updates. a() must therefore run before any a(int) call. Entering state 36 starts a money
 * reload and a worker thread that posts StopRefreshRunnable after one second.
 */
package com.zentetec.content.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.view.tools.ProgressViewWhite;
import com.fentalix.tool.R;

final class RefreshHeader implements com.wangjie.refreshableview.RefreshHeaderListener {
    final MainView mainView;

    RefreshHeader(MainView mainView) {
        this.mainView = mainView;
    }

    private ProgressViewWhite progressView;
    private TextView txtHint;
    
    public final View a() {
        View headerView = LayoutInflater.from(mainView.context).inflate(R.layout(mainView.context, "xlistview_header"), null);
        this.txtHint = (TextView) headerView.findViewById(R.id(mainView.context, "xlistview_header_hint_textview"));
        this.progressView = (ProgressViewWhite) headerView.findViewById(R.id(mainView.context, "refreshing"));
        return headerView;
    }

    // Refresh states reported by the RefreshableView; 36 means loading.
    public final void a(int state) {
        // The progress view shows only in state 36; INVISIBLE keeps its space in the header
        // layout.
        if (state == 36) {
            this.progressView.setVisibility(View.VISIBLE);
        } else {
            this.progressView.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case 36:
                this.txtHint.setText(R.string(mainView.context, "xlistview_header_hint_loading"));
                this.mainView.loadData();
                // The stop is timed, not tied to the load: StopRefreshRunnable runs about one
                // second later whether or not loadData's result has arrived.
                new Thread(new RefreshRunnable(this)).start();
                break;

            case 35:
                this.txtHint.setText(R.string(mainView.context, "xlistview_header_hint_ready"));
                break;

            // 33 and 34 show the same hint; any code not listed leaves the hint text unchanged.
            case 33:
                this.txtHint.setText(R.string(mainView.context, "xlistview_header_hint_normal"));
                break;

            case 34:
                this.txtHint.setText(R.string(mainView.context, "xlistview_header_hint_normal"));
                break;
                
        }

    }

   
    public final boolean b() {
        this.mainView.refreshView.c(0);
        this.mainView.refreshView.b(this.mainView.refreshView.b());
        this.mainView.refreshView.a(this.mainView.refreshView.b());
        return false;
    }
}
