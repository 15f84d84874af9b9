/*
 * Connects DetailImage's layout to its fields and click handlers. The constructor finds five views
 * in the given source view, which defaults to the window's decor view, stores them in the
 * activity's fields and attaches click listeners. Those listeners call onShareImg, onDownload and
 * shareWhatsapp. The three clickable views are kept so that unbind can detach their listeners, and
 * unbind also clears the activity's fields.
 */
package com.nt.lovewalls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class DetailImage_ViewBinding implements Unbinder {
    private DetailImage target;

    private View shareImgView;
    private View downloadView;
    private View shareWhatsappView;

    @UiThread
    public DetailImage_ViewBinding(DetailImage target) {
        // Uses the whole window as the search root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailImage_ViewBinding(final DetailImage target, View source) {
        this.target = target;

        View view;
        target.imgDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgDetails, "field 'imgDetails'", ImageView.class);

        // One required lookup serves both the field and the click handler; a missing id throws
        // instead of yielding null.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.shareImg, "field 'fabShare' and method 'onShareImg'");
        target.fabShare = butterknife.internal.Utils.castView(view, R.id.shareImg, "field 'fabShare'", ImageView.class);

        shareImgView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareImg(clickedView);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.btnDownload, "field 'imgDownload' and method 'onDownload'");
        target.imgDownload = butterknife.internal.Utils.castView(view, R.id.btnDownload, "field 'imgDownload'", ImageView.class);

        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownload(clickedView);
            }
        });

        target.llMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llMainInfo, "field 'llMainLayout'", CoordinatorLayout.class);

        view = butterknife.internal.Utils.findRequiredView(source, R.id.shareWhatsapp, "field 'shareWhatsapp' and method 'shareWhatsapp'");
        target.shareWhatsapp = butterknife.internal.Utils.castView(view, R.id.shareWhatsapp, "field 'shareWhatsapp'", FloatingActionButton.class);

        shareWhatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareWhatsapp();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        DetailImage target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgDetails = null;
        target.fabShare = null;
        target.imgDownload = null;
        target.llMainLayout = null;
        target.shareWhatsapp = null;

        // Removing the listeners stops the views from holding references to the activity's
        // handlers.
        shareImgView.setOnClickListener(null);
        shareImgView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareWhatsappView.setOnClickListener(null);
        shareWhatsappView = null;
    }
}
