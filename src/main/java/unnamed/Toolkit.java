package unnamed;

import java.util.Vector;

/**
 * The display: the backend, the current form and the toolkit thread. The thread waits on lock,
 * then runs what was queued (runnables from callSerially, key, pointer and size events) one at a
 * time, moves a scrolling label on and flushes the backend's paint queue to the screen. Forms and
 * their items are changed on this thread.
 */
public final class Toolkit implements Runnable {
    /** The lock the thread waits on; the backend's paint queue shares it. */
    public static final Object lock = new Object();
    /** The keys forms see: MIDP game actions and the two soft keys. */
    static final int UP = 1;
    static final int LEFT = 2;
    static final int RIGHT = 5;
    static final int DOWN = 6;
    static final int FIRE = 8;
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    private static final Toolkit instance = new Toolkit();
    private final Vector queue = new Vector();
    private Graphics2 backend;
    private DrawContext context;
    private Thread thread;

    private Toolkit() {
    }

    public static Toolkit getInstance() {
        return instance;
    }

    public Graphics2 getBackend() {
        return backend;
    }

    /** Uses the backend (already bound to the MIDlet) and starts the toolkit thread. */
    public void setBackend(Graphics2 backend) {
        this.backend = backend;
        // The backend's paint queue shares this lock, so run can check for pending paints and wait
        // under one monitor.
        Graphics2.setLock(lock);
        context = new DrawContext(backend.getBackBuffer());
        backend.setRenderer(context);
        // Only one thread is started. After stop() clears it, a later setBackend starts a new one.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /** Ends the toolkit thread after its current step. */
    public void stop() {
        synchronized (lock) {
            // The loop ends once thread is no longer its own thread. notifyAll wakes a waiting
            // loop so it need not wait out its 50 ms.
            thread = null;
            lock.notifyAll();
        }
    }

    /** The form on the screen, or null. */
    public Scheduler getCurrent() {
        // Null until setBackend has run.
        return backend == null ? null : backend.getParent();
    }

    /** Puts the form on the screen; call it on the toolkit thread (Scheduler.refresh does). */
    public void setCurrent(Scheduler form) {
        backend.setParent(form);
        form.show();
    }

    public int getScreenWidth() {
        return backend.getWidth();
    }

    public int getScreenHeight() {
        return backend.getHeight();
    }

    /** Runs the runnable on the toolkit thread after what is queued already. */
    public void callSerially(Runnable runnable) {
        post(runnable);
    }

    private void post(Object event) {
        synchronized (lock) {
            queue.addElement(event);
            lock.notifyAll();
        }
    }

    /** A key went down; keyCode is the canvas key code (soft keys -6 and -7). */
    public void keyPressed(int keyCode) {
        // Events are int arrays whose first value is the kind: 0 key down, 1 key up, 2 pointer
        // down, 3 pointer up, 4 resize. Key codes or x, y follow.
        post(new int[] { 0, keyCode });
    }

    public void keyReleased(int keyCode) {
        post(new int[] { 1, keyCode });
    }

    /** The pointer went down at xs[0], ys[0]. */
    public void pressed(int[] xs, int[] ys) {
        // Only the first pointer is passed on.
        post(new int[] { 2, xs[0], ys[0] });
    }

    public void released(int[] xs, int[] ys) {
        post(new int[] { 3, xs[0], ys[0] });
    }

    /** Dragging does nothing. */
    public void dragged(int[] xs, int[] ys) {
    }

    /** The screen size changed. */
    public void sizeChanged(int width, int height) {
        // Width and height are not carried; handle reads the new back buffer instead.
        post(new int[] { 4 });
    }

    /** Gives the text field the text its native editor returned. */
    public static void applyText(ParentScreen target, String text) {
        target.setText(text);
    }

    /** The form key for a canvas key code: a soft key or the code's game action. */
    private int key(int keyCode) {
        // The soft keys are checked first, so they become SOFT_LEFT and SOFT_RIGHT rather than a
        // game action. Only the first code of each is compared.
        if (keyCode == backend.getSoftKeyCodes(0)[0]) {
            return SOFT_LEFT;
        }
        if (keyCode == backend.getSoftKeyCodes(1)[0]) {
            return SOFT_RIGHT;
        }
        return backend.getGameAction(keyCode);
    }

    private void handle(int[] event) {
        Scheduler form = getCurrent();
        if (event[0] == 4) {
            // The context is pointed at the new back buffer before the form reacts, even when no
            // form is shown.
            context.setTarget(backend.getBackBuffer());
            if (form != null) {
                form.onResize();
            }
        } else if (form != null) {
            if (event[0] == 0) {
                form.keyPressed(key(event[1]));
            } else if (event[0] == 1) {
                form.keyReleased(key(event[1]));
            } else {
                // Kinds 2 and 3 end up here; true means pressed.
                form.pointer(event[0] == 2, event[1], event[2]);
            }
        }
    }

    public void run() {
        while (thread == Thread.currentThread()) {
            Object next = null;
            synchronized (lock) {
                // The wait lasts at most 50 ms and happens only when there is nothing to do, so
                // tick still runs about every 50 ms when idle.
                if (queue.isEmpty() && !backend.hasPendingPaints()) {
                    try {
                        lock.wait(50);
                    } catch (InterruptedException e) {
                        // go on
                    }
                }
                // One event per pass, in posting order, each followed by a tick and a flush.
                if (!queue.isEmpty()) {
                    next = queue.elementAt(0);
                    queue.removeElementAt(0);
                }
            }
            // Runs outside the lock, so other threads can post, and a task can queue more work,
            // while it runs.
            try {
                if (next instanceof Runnable) {
                    ((Runnable) next).run();
                } else if (next != null) {
                    handle((int[]) next);
                }
                Scheduler form = getCurrent();
                if (form != null) {
                    form.tick(System.currentTimeMillis());
                }
                // Every handled event is painted before the next one is taken.
                backend.flushPaints();
            } catch (Throwable e) {
                // a failing task must not end the toolkit
                e.printStackTrace();
            }
        }
    }
}
