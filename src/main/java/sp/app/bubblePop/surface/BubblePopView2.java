package sp.app.bubblePop.surface;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import sp.app.bubblePop.R;

/**
 * This class initialize the thread.
 * It communicates with the activity and receives touch events
 */
public class BubblePopView2 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Created once per view in initView; reset, stop and release all act on this same instance.
     */
    private BubblePopViewThread thread;
    private SurfaceHolder holder;
    /**
     * Player index passed with every touch; initView sets it to 0 and nothing here changes it.
     */
    private int playerId;

    SoundPool soundPool;
    int destroySoundId;

    ScoreListener scoreListener;
    PoppedGroupListener poppedGroupListener;
    GameEventListener eventListener;

    /**
     * Every notifier posts here, so listener callbacks and sound playback run on the thread that
     * created the view rather than the render thread.
     */
    Handler handler =  new ViewMessageHandler(this);

    public BubblePopView2(Context context) {
        super(context);
        initView();
    }


    public BubblePopView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public BubblePopView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        // Register for surface callbacks and create the rendering thread.
        holder = getHolder();
        holder.addCallback(this);
        // The thread needs the holder at construction, so the callback is registered first and the
        // thread is built afterwards.
        thread = new BubblePopViewThread(getContext(), holder);
        thread.setPopListener(new PoppedGroupNotifier(this));
        thread.setSoundListener(new PlaySoundNotifier(this));
        thread.setScoreListener(new ScoreNotifier(this));
        thread.setRemovalListener(new RemovalNotifier(this));
        playerId = 0;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return thread.saveState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable type throws
        // ClassCastException.
        BubblePopViewThread.SavedState ss = (BubblePopViewThread.SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        thread.restoreState(ss);
    }

    /**
     * Refreshes the thread, starts it and reloads the pop sound.
     */
    public final void reset() {
        // Republishes the current scores before the loop starts so listeners get values straight
        // away.
        thread.pushScores();
        thread.start();
        // Releases any earlier pool so a second reset does not leak one; the sound ID is reloaded
        // because IDs belong to their pool.
        if(soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // At most 4 streams play at once.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        destroySoundId = soundPool.load(getContext(), R.raw.destroy_group, 0);
    }

    /**
     * Pauses the view.
     * Pending messages to the handler are removed
     * so they are not received after the pause.
     */
    public final void stop() {
        // 0: group popped, 1: play sound, 2: score
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        thread.stop();
    }

    /**
     * Cleans up the thread and releases the sound pool.
     */
    public final void release() {
        thread.cleanup();
        if(soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Switches the bubble images to the colour-blind set or back.
     */
    public final void setColourBlind(boolean colourBlind) {
        thread.setColourBlind(colourBlind);
    }

    /**
     * Starts a new game.
     */
    public final void newGame() {
        // New games always use player 1 with a random board.
        loadGame(1, null);
    }

    /**
     * A null boardAsText generates a random board; any other text is parsed, and parse failure
     * throws RuntimeException.
     */
    public final void loadGame(int playerId, String boardAsText) {
        thread.setBoard(playerId, boardAsText);
    }

    public final void undo() {
        thread.requestUndo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return thread.handleTouch(playerId, event);
    }

    /**
     * Passes the new surface size to the thread.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        thread.setSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread.setSurfaceReady(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        thread.setSurfaceReady(false);
    }

    /**
     * Force the dimension of the surface to be a square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes only, whatever the mode, so a square of the smaller side is always
        // reported; for 480x800 the result is 480x480.
        int wMeasure = View.MeasureSpec.getSize(widthMeasureSpec);
        int hMeasure = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(wMeasure, hMeasure), Math.min(wMeasure, hMeasure));
    }

    public final void setScoreListener(ScoreListener listener) {
        scoreListener = listener;
    }

    public final void setPoppedGroupListener(PoppedGroupListener listener) {
        poppedGroupListener = listener;
    }
}
