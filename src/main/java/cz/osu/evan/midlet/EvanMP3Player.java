package cz.osu.evan.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Graphics2;
import unnamed.MediaFactory;
import unnamed.Notifier;
import unnamed.PlayerScreen;
import unnamed.StartScreen;
import unnamed.Toolkit;

/**
 * The music player MIDlet: sets the toolkit going on the MIDP backend and runs the start screen.
 */
public class EvanMP3Player extends MIDlet {

    /** Set once the toolkit runs, so a resume does not start it again. */
    private boolean started = false;

    /**
     * @see MIDlet#startApp
     */
    protected void startApp() {
        // startApp runs again after every resume from pause, so this flag keeps the display,
        // backend and start screen from being set up twice.
        if (!started) {
            started = true;
            Notifier.setDisplay(Display.getDisplay(this));

            // The backend is bound to the MIDlet and handed to the toolkit before the start screen
            // runs.
            final Graphics2 backend = MediaFactory.create();
            backend.bindTarget(this);
            Toolkit.getInstance().setBackend(backend);

            StartScreen.getInstance().start(this);
        }
    }

    /**
     * @see MIDlet#pauseApp
     */
    protected void pauseApp() {
        // nothing
    }

    /**
     * Stops the playback and ends the toolkit thread.
     * @see MIDlet#destroyApp
     */
    protected void destroyApp(final boolean unconditional) {
        PlayerScreen.getInstance().stopPlayback();
        Toolkit.getInstance().stop();
    }

    /**
     * Ends the MIDlet.
     */
    public void exitMidlet() {
        // After notifyDestroyed the platform does not call destroyApp, so playback and the toolkit
        // are stopped here first.
        destroyApp(true);
        notifyDestroyed();
    }
}
