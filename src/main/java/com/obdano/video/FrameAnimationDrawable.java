/*
 * Plays a frame animation read from an XML resource of item tags, each with a drawable and a
 * duration, on any View. The loader runs on a worker thread and keeps only each frame's raw bytes.
 * Frames are decoded to bitmaps one step ahead, and the frame before the current one is recycled,
 * so only about two bitmaps are in memory. Moving to a frame needs two things: its display time
 * must have passed on the main-thread handler, and its bitmap must be decoded on a worker thread.
 * The isReady flag, guarded by the frame's own lock, lets whichever finishes second advance the
 * animation. Repeating is turned on by a Boolean true tag under R.id.frame_animation_repeat on the
 * view.
 */
package com.obdano.video;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.teltaria.framework.common.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FrameAnimationDrawable {

    /**
     * Public entry point. If the resource yields no frames, neither callback runs.
     */
    public static void animateRawManuallyFromXML(int resId, final View view, final Runnable startCallback, final Runnable completeCallback) {

        // Bound to the main looper so that every frame change and both callbacks run on the UI
        // thread, although loading happens on a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        loadFromXml(resId, view.getContext(), new OnDrawableLoadedListener() {
            @Override
            public void onDrawableLoaded(final List<MyFrame> drawableList) {

                if (drawableList == null || drawableList.size() == 0) {
                    return;
                }

                MyFrame firstFrame = drawableList.get(0);
                // Runs on the loader's worker thread, so the first frame is decoded before
                // playback starts and can be shown at once.
                firstFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(firstFrame.bytes, 0, firstFrame.bytes.length));
                firstFrame.isReady = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (startCallback != null) startCallback.run();
                        animateRawManually(drawableList, view, completeCallback, 0, handler);
                    }
                });
            }
        });
    }


    /**
     * 解析xml中的动画资源，这个方法可能耗时比较久
     */
    private static void loadFromXml(final int resId, final Context context, final OnDrawableLoadedListener onDrawableLoadedListener) {
        // Parsing and reading the raw bytes run on a worker thread, and the listener is also
        // called on that thread.
        ThreadManager.executeOnSubThread(new Runnable() {
            @Override
            public void run() {
                final List<MyFrame> drawableList = new ArrayList<>();

                XmlResourceParser parser = context.getResources().getXml(resId);
                try {
                    int eventType = parser.getEventType(); //当前事件类型

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:

                                // Only item tags become frames; an item without a duration
                                // attribute lasts 1000 ms.
                                if (parser.getName().equals("item")) {
                                    byte[] drawableByte = null;
                                    int duration = 1000;
                                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                                        if (parser.getAttributeName(i).equals("drawable")) {
                                            // In a compiled XML resource a reference attribute
                                            // reads as "@" followed by the decimal resource id, so
                                            // the first character is dropped before parsing.
                                            int drawableId = Integer.parseInt(parser.getAttributeValue(i).substring(1));// 去掉@
                                            // Only the compressed bytes are kept here; decoding
                                            // waits until the frame is about to be shown, which
                                            // limits memory use.
                                            InputStream inputStream = context.getResources().openRawResource(drawableId);
                                            try {
                                                drawableByte = IOUtils.toByteArray(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                        } else if (parser.getAttributeName(i).equals("duration")) {
                                            duration = parser.getAttributeIntValue(i, 1000);
                                        }
                                    }

                                    MyFrame frame = new MyFrame();
                                    frame.bytes = drawableByte;
                                    frame.duration = duration;
                                    drawableList.add(frame);
                                }
                                break;
                            case XmlPullParser.END_TAG: //结束元素事件
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (IOException | XmlPullParserException e) {
                    // On a parse or read error, the frames collected so far are still delivered
                    // below.
                    e.printStackTrace();
                } finally {
                    parser.close();
                }

                // The listener receives the list even when it is empty or partial.
                if (onDrawableLoadedListener != null) {
                    onDrawableLoadedListener.onDrawableLoaded(drawableList);
                }
            }
        });
    }

    private static void animateRawManually(final List<MyFrame> drawableList, final View view, final Runnable completeCallback, final int index, final Handler handler) {

        // The previous index wraps: with 3 frames, index 0 gives 2 and index 2 gives 1.
        final MyFrame lastFrame = drawableList.get(index == 0 ? drawableList.size() - 1 : index - 1);

        // A single-frame list is skipped because its previous frame is the current one and must
        // not be recycled.
        if (lastFrame.drawable != null && drawableList.size() > 1) {
            Bitmap bitmap = ((BitmapDrawable) lastFrame.drawable).getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
            lastFrame.drawable = null;
        }
        // The flag is cleared so the handshake starts fresh when this frame comes round again in a
        // repeating animation.
        lastFrame.isReady = false;

        final MyFrame currentFrame = drawableList.get(index);

        final boolean isImageView = view instanceof ImageView;

        if (isImageView) {
            ((ImageView) view).setImageDrawable(currentFrame.drawable);
        } else {
            view.setBackgroundDrawable(currentFrame.drawable);
        }

        // Past the last frame, a true repeat tag wraps to 0; a missing or false tag gives -1,
        // which ends the animation.
        int nextIndex = index + 1;
        if (nextIndex >= drawableList.size()) {
            Boolean b = (Boolean) view.getTag(R.id.frame_animation_repeat);
            if (b != null && b) {
                nextIndex = 0;
            } else {
                nextIndex = -1;
            }
        }

        if (nextIndex == -1) {

            // At the end the current bitmap is recycled and the view cleared before the complete
            // callback runs.
            if (currentFrame.drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) currentFrame.drawable).getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                currentFrame.drawable = null;
            }
            currentFrame.isReady = false;

            if (isImageView) {
                ((ImageView) view).setImageDrawable(null);
            } else {
                view.setBackgroundDrawable(null);
            }

            if (completeCallback != null) {
                completeCallback.run();
            }

        } else {
            final MyFrame nextFrame = drawableList.get(nextIndex);
            final int nextFrameIndex = nextIndex;

            // The timer half of the handshake fires after the current frame's duration, in
            // milliseconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A reference check: if something else has set a different drawable on the
                    // view in the meantime, this chain stops without advancing.
                    boolean isImageStillSetTheSameDrawable = isImageView ? ((ImageView) view).getDrawable() == currentFrame.drawable : view.getBackground() == currentFrame.drawable;

                    if (isImageStillSetTheSameDrawable) {
                        // The first of the timer and the decoder to arrive sets isReady, and the
                        // second sees it set and advances. For example, with a 30 ms decode and a
                        // 100 ms duration, the decoder sets the flag at 30 ms and the timer
                        // advances at 100 ms.
                        synchronized (nextFrame) {
                            if (nextFrame.isReady) {
                                animateRawManually(drawableList, view, completeCallback, nextFrameIndex, handler);
                            } else {
                                nextFrame.isReady = true;
                            }
                        }
                    }
                }
            }, currentFrame.duration);

            // The decoder half: it decodes off the main thread but posts the advance to the
            // handler, so animateRawManually always runs on the UI thread.
            ThreadManager.executeOnSubThread(new Runnable() {
                @Override
                public void run() {
                    nextFrame.drawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(nextFrame.bytes, 0, nextFrame.bytes.length));
                    synchronized (nextFrame) {
                        if (nextFrame.isReady) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    animateRawManually(drawableList, view, completeCallback, nextFrameIndex, handler);
                                }
                            });
                        } else {
                            nextFrame.isReady = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds one frame: its compressed bytes, its decoded drawable (null until decoded or after
     * recycling), its display time in milliseconds, and the handshake flag, which is read and
     * written under synchronized on the frame.
     */
    public static class MyFrame {
        byte[] bytes;
        Drawable drawable;
        int duration;

        boolean isReady = false;
    }

    /**
     * Called on the loader's worker thread, not on the main thread.
     */
    public interface OnDrawableLoadedListener {
        void onDrawableLoaded(List<MyFrame> drawableList);
    }


}
