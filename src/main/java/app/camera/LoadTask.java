/*
 * Runnable holding a FrameHandler, Context, FrameSource and FrameData; run starts a new PingTask
 * with a listener that overrides nothing and executes it on that one FrameData.
 */
package app.camera;

import android.content.Context;

public final class LoadTask implements Runnable {

    public final FrameHandler owner;
    public final Context context;
    public final FrameSource settings;
    public final FrameData task;

    @Override
    public final void run() {
        new PingTask(new PingTask.PingListener() {}).execute(new FrameData[]{task});
    }

    public LoadTask(FrameHandler owner, Context context, FrameSource settings, FrameData task) {
        this.owner = owner;
        this.context = context;
        this.settings = settings;
        this.task = task;
    }
}
