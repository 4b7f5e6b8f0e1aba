/*
 * Runnable whose constructor picks one of two uses. A screen worker either makes its screen
 * current or waits for a LoadableScreen to finish loading and then schedules the painter on the
 * screen's dispatcher. A task worker runs its task by mode: plain run with a notify, run with
 * RuntimeException capture, or waiting for another worker. Waiting polls with 40 ms waits on
 * Toolkit.lock, which mode 0 notifies when done.
 */
package unnamed;

final class Worker implements Runnable
{
    private Runnable task;

    private int mode;

    private Scheduler screen;
    private Painter callback;

    private boolean finished;
    private RuntimeException error;

    public Worker(Scheduler screen, Painter callback)
    {
        finished = false;
        this.screen = screen;
        this.callback = callback;
    }

    /**
     * Mode 0 runs the task and wakes one waiter; mode 1 runs it and captures any RuntimeException;
     * mode 2 polls until its task, a mode 0 worker, has finished.
     */
    public Worker(Runnable task, int mode)
    {
        finished = false;
        this.task = task;
        this.mode = mode;
    }

    public final RuntimeException getError()
    {
        return error;
    }

    public final boolean isFinished()
    {
        return finished;
    }

    public final void run()
    {
        // A non-null screen selects the screen path; mode is not read then.
        if(screen != null)
        {
            if(callback == null)
            {
                Toolkit.getInstance().setCurrent(screen); return;
            }
            // The cast requires a screen given together with a callback to be a LoadableScreen.
            LoadableScreen loadablecontainer = (LoadableScreen)screen;
            do
            {
                if(loadablecontainer.isLoaded())
                {
                    break;
                }
                try
                {
                    synchronized(Toolkit.lock)
                    {
                        // The 40 ms timeout makes the loop recheck isLoaded even when no notify
                        // arrives.
                        Toolkit.lock.wait(40L);
                    }
                }
                catch(InterruptedException _ex) { }
            } while(true);
            screen.getDispatcher().schedule(callback);
        } else
        {
            switch(mode)
            {
            case 0:
                task.run();
                // finished is set before notify so a mode 2 waiter woken by it sees true at its
                // next check.
                finished = true;
                synchronized(Toolkit.lock)
                {
                    Toolkit.lock.notify();
                }
                return;

            case 1:
                try
                {
                    task.run();
                }
                catch(RuntimeException runtimeexception)
                {
                    // The exception is kept for getError instead of propagating; other Throwables
                    // still leave run.
                    error = runtimeexception;
                }
                return;

            case 2:
                // Mode 2 exits when the mode 0 worker it waits for has set its finished flag.
                do
                {
                    // The task here must be a Worker, otherwise the cast throws
                    // ClassCastException.
                    if(((Worker) task).finished)
                    {
                        break;
                    }
                    synchronized(Toolkit.lock)
                    {
                        try
                        {
                            Toolkit.lock.wait(40L);
                        }
                        catch(InterruptedException interruptedexception)
                        {
                            interruptedexception.printStackTrace();
                        }
                    }
                } while(true);
                break;
            }
        }
    }
}
