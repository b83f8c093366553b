// Stand-in for BasePopup 1.x (razerdp.basepopup.BasePopupWindow), only the members the app's
// popups call: a real android.widget.PopupWindow covering the activity's decor view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View popupView;
    private final View animaView;
    private final Window window;
    private boolean fullScreen;
    private boolean backHandling;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
        if (animaView != null && animaView != dismissView) {
            // a click inside the popup's content is not a click on the area around it
            animaView.setClickable(true);
        }
        window = new Window(popupView);
        window.setOnDismissListener(() -> {
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public <T extends View> T findViewById(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public PopupWindow getPopupWindow() {
        return window;
    }

    public void setPopupWindowFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void showPopupWindow() {
        Activity activity = activityOf(context);
        if (activity == null || window.isShowing()) return;
        View decor = activity.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            // the activity's window is not attached yet: show once it is
            decor.post(this::showPopupWindow);
            return;
        }
        window.setClippingEnabled(!fullScreen);
        window.setIsLaidOutInScreen(fullScreen);
        window.showAtLocation(decor, Gravity.CENTER, 0, 0);
        Animation animation = initShowAnimation();
        if (animation != null && animaView != null) {
            animaView.startAnimation(animation);
        }
    }

    public void dismiss() {
        window.dismissNow();
    }

    /** Back pressed while showing: true when handled. By default it closes the popup. */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    /** A key reaching the popup: true when handled here, else back goes on to onBackPressed. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }

    private final class Window extends PopupWindow {
        Window(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        void dismissNow() {
            super.dismiss();
        }

        /**
         * The window calls this itself on the back key (it takes the key before the content sees
         * it): hand it to the popup's key and back handlers, which may close the popup.
         */
        @Override
        public void dismiss() {
            if (backHandling) {
                super.dismiss();
                return;
            }
            backHandling = true;
            try {
                KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                if (!onDispatchKeyEvent(back)) onBackPressed();
            } finally {
                backHandling = false;
            }
        }
    }
}
