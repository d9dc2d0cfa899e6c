/*
 * Stand-in for the Cleveroad AudioWidget (com.cleveroad:audiowidget, whose palette dependency is
 * not served): a floating bar over other windows with album, previous, play/pause, next and
 * playlist buttons that can be dragged. Only the members the app calls.
 */
package app.ui.effects;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AudioWidget {

    public enum State {
        COLLAPSED, EXPANDED, REMOVED
    }

    public interface OnControlsClickListener {
        boolean onPlaylistClicked();

        void onPlaylistLongClicked();

        void onPreviousClicked();

        void onPreviousLongClicked();

        boolean onPlayPauseClicked();

        void onPlayPauseLongClicked();

        void onNextClicked();

        void onNextLongClicked();

        void onAlbumClicked();

        void onAlbumLongClicked();
    }

    public interface OnWidgetStateChangedListener {
        void onWidgetStateChanged(State state);

        void onWidgetPositionChanged(int cx, int cy);
    }

    public static class Builder {
        private final Context context;
        private int expandWidgetColor;
        private Drawable playlistDrawable;
        private Drawable defaultAlbumDrawable;
        private Drawable playDrawable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * lightColor, darkColor, crossColor, crossOverlappedColor and pauseDrawable ignore their
         * argument here, unlike the library, which uses them to draw the widget.
         */
        public Builder lightColor(int color) {
            return this;
        }

        public Builder darkColor(int color) {
            return this;
        }

        public Builder expandWidgetColor(int color) {
            expandWidgetColor = color;
            return this;
        }

        public Builder crossColor(int color) {
            return this;
        }

        public Builder crossOverlappedColor(int color) {
            return this;
        }

        public Builder playlistDrawable(Drawable drawable) {
            playlistDrawable = drawable;
            return this;
        }

        public Builder defaultAlbumDrawable(Drawable drawable) {
            defaultAlbumDrawable = drawable;
            return this;
        }

        public Builder playDrawable(Drawable drawable) {
            playDrawable = drawable;
            return this;
        }

        public Builder pauseDrawable(Drawable drawable) {
            return this;
        }

        public AudioWidget build() {
            return new AudioWidget(this);
        }
    }

    public class Controller {
        public void pause() {
            // Only sets the play image here, and with pauseDrawable ignored no call ever shows a
            // pause image, unlike the library, where the button switches between play and pause.
            playPause.setImageDrawable(playDrawable);
        }

        public void onControlsClickListener(OnControlsClickListener listener) {
            controlsListener = listener;
        }

        public void onWidgetStateChangedListener(OnWidgetStateChangedListener listener) {
            stateListener = listener;
        }
    }

    private final WindowManager windowManager;
    private final LinearLayout bar;
    private final ImageView playPause;
    private final Drawable playDrawable;
    private final WindowManager.LayoutParams params;
    private final Controller controller = new Controller();
    private OnControlsClickListener controlsListener;
    private OnWidgetStateChangedListener stateListener;
    private boolean shown;

    private AudioWidget(Builder builder) {
        Context context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        playDrawable = builder.playDrawable;
        bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.expandWidgetColor);
        addImage(context, builder.defaultAlbumDrawable, 0);
        addText(context, "Önceki", 1);
        playPause = addImage(context, playDrawable, 2);
        addText(context, "Sonraki", 3);
        addImage(context, builder.playlistDrawable, 4);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        bar.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(bar, params);
                } else if (event.getAction() == MotionEvent.ACTION_UP && stateListener != null) {
                    stateListener.onWidgetPositionChanged(params.x, params.y);
                }
                return true;
            }
        });
    }

    private ImageView addImage(Context context, Drawable drawable, int control) {
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        listen(image, control);
        bar.addView(image);
        return image;
    }

    private void addText(Context context, String text, int control) {
        Button button = new Button(context);
        button.setText(text);
        listen(button, control);
        bar.addView(button);
    }

    private void listen(View view, final int control) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsListener == null) return;
                switch (control) {
                    case 0: controlsListener.onAlbumClicked(); break;
                    case 1: controlsListener.onPreviousClicked(); break;
                    // The booleans returned by onPlayPauseClicked and onPlaylistClicked are
                    // ignored here; in the library they decide whether the widget acts on the
                    // click itself.
                    case 2: controlsListener.onPlayPauseClicked(); break;
                    case 3: controlsListener.onNextClicked(); break;
                    default: controlsListener.onPlaylistClicked(); break;
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (controlsListener == null) return false;
                switch (control) {
                    case 0: controlsListener.onAlbumLongClicked(); break;
                    case 1: controlsListener.onPreviousLongClicked(); break;
                    case 2: controlsListener.onPlayPauseLongClicked(); break;
                    case 3: controlsListener.onNextLongClicked(); break;
                    default: controlsListener.onPlaylistLongClicked(); break;
                }
                return true;
            }
        });
    }

    public Controller controller() {
        return controller;
    }

    public boolean isShown() {
        return shown;
    }

    /** Shows the bar with its top-left corner at (cx, cy). */
    public void show(int cx, int cy) {
        // No collapsed bubble here: the full bar is added at once and EXPANDED is never reported,
        // unlike the library, whose collapsed button expands into the controls when tapped.
        if (shown) return;
        params.x = cx;
        params.y = cy;
        windowManager.addView(bar, params);
        shown = true;
        if (stateListener != null) stateListener.onWidgetStateChanged(State.COLLAPSED);
    }

    public void hide() {
        if (!shown) return;
        windowManager.removeView(bar);
        shown = false;
        if (stateListener != null) stateListener.onWidgetStateChanged(State.REMOVED);
    }
}
