package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * The one playback engine: plays the tracks of a playlist through MMAPI one after another and
 * reports the playing track's time to the player screen.
 * Calls into the screen and the menus are made outside the engine's lock, and are handed to the
 * toolkit thread, which alone changes forms and widgets.
 */
public final class Playback implements PlayerListener {

    private static final Playback instance = new Playback();

    /** Screen told the time and the track the engine moves on to. */
    private PlayerScreen screen = null;

    /** Playlist being played. */
    private Playlist playlist = null;

    /** Midlet the unknown format message returns to. */
    private EvanMP3Player midlet = null;

    /** True from start until the first next, which plays the playlist's current track. */
    private boolean fresh = false;

    /** Track being played, null for none. */
    private Track track = null;

    /** MMAPI player of the track, null when closed. */
    private Player player = null;

    /** The track's file and stream, kept open while the player may read them. */
    private FileConnection file = null;
    private InputStream stream = null;

    /** True while the player is started by the engine. */
    private boolean playing = false;

    /** Media time to play on from, in microseconds. */
    private long position = 0L;

    /** Reports the time every second while playing, null otherwise. */
    private Timer timer = null;

    private Playback() {
    }

    public static Playback getInstance() {
        return instance;
    }

    public final synchronized void setScreen(final PlayerScreen screen) {
        this.screen = screen;
    }

    /**
     * Takes a new playlist: closes what plays; the next call to {@link #next()} plays the
     * playlist's current track.
     */
    public final void start(final Playlist playlist, final EvanMP3Player midlet) {
        // Closing under the lock removes this engine as the old player's listener, so the old
        // player reports no more ends here.
        synchronized (this) {
            closeQuietly();
            this.playlist = playlist;
            this.midlet = midlet;
            // With fresh set, the next forward move plays playlist.current() instead of advancing.
            this.fresh = true;
            this.position = 0L;
        }
    }

    /**
     * Plays the next track; right after {@link #start} the playlist's current one, which the
     * caller shows itself.
     */
    public final void next() {
        move(true, null);
    }

    /**
     * Plays the previous track.
     */
    public final void previous() {
        move(false, null);
    }

    /**
     * Resumes where playback was paused or stopped; does nothing while playing.
     */
    public final void play() {
        boolean started;
        synchronized (this) {
            // Without a track there is nothing to resume, and while playing a second play changes
            // nothing.
            if (playing || track == null) {
                return;
            }
            started = resume();
        }
        // The message is queued outside the lock, like every call to the toolkit.
        if (!started) {
            unknownFormat();
        }
    }

    /**
     * Stops the player, keeping its position for {@link #play()}.
     */
    public final synchronized void pause() {
        if (!playing) {
            return;
        }
        // Not playing any more first, so the end the player may report for this stop is ignored.
        setPlaying(false);
        // The position is read before halt, because MicroEmulator closes its player on stop.
        position = player.getMediaTime();
        halt(false);
    }

    /**
     * Stops the player and rewinds it to the beginning.
     */
    public final synchronized void stop() {
        // Playing is cleared first, as in pause, so the end a stop may report is ignored. This
        // also works with no player.
        setPlaying(false);
        position = 0L;
        if (player != null) {
            halt(true);
        }
    }

    /**
     * Plays the track again from the beginning.
     */
    public final void restart() {
        synchronized (this) {
            // Closing first makes play open the file again from 0 instead of starting the stopped
            // player.
            closeQuietly();
            position = 0L;
        }
        play();
    }

    /**
     * Closes the player and the track's file; {@link #play()} opens them again.
     */
    public final synchronized void release() {
        position = 0L;
        try {
            close();
        } catch (IOException e) {
            // The fields are already cleared when a close fails; the IOException becomes the
            // unchecked MediaException.
            throw new MediaException(e.getMessage());
        }
    }

    public final synchronized Track getTrack() {
        return track;
    }

    /**
     * @return true while the player is started by the engine
     */
    public final synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Sets the engine's track without showing it; null forgets the track and closes its player.
     */
    public final synchronized void setTrack(final Track track) {
        if (track == null) {
            closeQuietly();
        }
        this.track = track;
    }

    public final boolean supportsSeekForward() {
        return canSeek();
    }

    public final boolean supportsSeekBackward() {
        return canSeek();
    }

    /**
     * Moves to the next track at the end of one.
     */
    public final void playerUpdate(final Player source, final String event, final Object data) {
        // Every other event is ignored.
        if (PlayerListener.END_OF_MEDIA.equals(event)) {
            // Not in the player's own thread, which must return quickly.
            new Thread() {
                public void run() {
                    // Takes the engine lock. Passing source lets move ignore an end from a player
                    // that was closed or replaced meanwhile.
                    move(true, source);
                }
            }.start();
        }
    }

    /**
     * Plays the next or previous track and shows it, except the first after start.
     * @param ended the player that reached its end, null when asked by a caller
     */
    private void move(final boolean forward, final Player ended) {
        Track moved;
        boolean show;
        boolean started;
        synchronized (this) {
            // An end counts only for the playing player: a stop or an old player also reports one.
            if (playlist == null || (ended != null && (ended != player || !playing))) {
                return;
            }
            // The first track after start is the playlist's current one, shown by the caller.
            show = !(fresh && forward);
            if (!show) {
                moved = playlist.current();
            } else if (forward) {
                moved = playlist.next();
            } else {
                moved = playlist.previous();
            }
            // Any move clears fresh, so previous right after start steps back from the current
            // track.
            fresh = false;
            // The old player and file are closed before the next track opens, so only one file is
            // open at a time.
            closeQuietly();
            track = moved;
            position = 0L;
            // A null track from the playlist leaves nothing playing and is not an error.
            started = moved == null || load();
        }
        if (!started) {
            unknownFormat();
        }
        // The track is shown even when it could not be played.
        if (show && moved != null && screen != null) {
            // a copy: the playlist may change its track before the toolkit shows it
            final Track shown = new Track(moved);
            final PlayerScreen target = screen;
            Toolkit.getInstance().callSerially(new Runnable() {
                public void run() {
                    target.setTrack(shown);
                }
            });
        }
    }

    /**
     * Shows the unknown format message and the menu, on the toolkit thread.
     */
    private void unknownFormat() {
        // Read now: the runnable runs later on the toolkit thread.
        final EvanMP3Player target = midlet;
        Toolkit.getInstance().callSerially(new Runnable() {
            public void run() {
                new UnknownFormatException(target);
            }
        });
    }

    /**
     * Starts the stopped player again, or opens the track anew where it was left off.
     * MicroEmulator closes its player on every stop (and reports its state as closed), so there
     * it is always opened anew.
     * @return false when the track cannot be played
     */
    private boolean resume() {
        // If starting the existing player fails, the code falls through and opens the file anew at
        // the kept position.
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                player.start();
                setPlaying(true);
                return true;
            } catch (javax.microedition.media.MediaException e) {
                // opened anew below
            }
        }
        closeQuietly();
        return load();
    }

    /**
     * Opens the track's file in a new player and starts it at the kept position.
     * @return false when the file cannot be opened or played
     */
    private boolean load() {
        try {
            // The file is checked by its start before a player gets it. A failed check ends like
            // any player failure.
            file = (FileConnection) Connector.open(track.getUrl(), Connector.READ);
            if (!isMpeg(file)) {
                throw new javax.microedition.media.MediaException("Not an MPEG audio file");
            }
            // This is a new stream, because isMpeg closed its own; the player reads from the
            // file's first byte.
            stream = file.openInputStream();
            player = Manager.createPlayer(stream, "audio/mpeg");
            player.addPlayerListener(this);
            // setMediaTime needs at least a realized player, so both steps come before the seek.
            player.realize();
            player.prefetch();
            // Position 0 skips the seek. A seek the player refuses is not an error.
            if (position > 0L) {
                try {
                    player.setMediaTime(position);
                } catch (javax.microedition.media.MediaException e) {
                    // plays from the beginning
                }
            }
            player.start();
            setPlaying(true);
            return true;
        } catch (IOException e) {
        } catch (javax.microedition.media.MediaException e) {
        } catch (SecurityException e) {
        } catch (IllegalArgumentException e) {
        }
        // Any failure closes whatever was opened so far and leaves player null. The track stays
        // set, so a later play tries again.
        closeQuietly();
        return false;
    }

    /**
     * MicroEmulator's player takes any stream and then never plays or ends, so an MP3 file is
     * told by its start: an ID3v2 tag or an MPEG frame sync in the first 2 KB.
     */
    private static boolean isMpeg(final FileConnection file) throws IOException {
        final InputStream in = file.openInputStream();
        try {
            // read may return fewer bytes than asked, so the loop reads until 2048 bytes are in or
            // the stream ends.
            final byte[] head = new byte[2048];
            int length = 0;
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                length += read;
            }
            // An ID3v2 tag starts with the three ASCII bytes I, D, 3.
            if (length >= 3 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
                return true;
            }
            // i + 1 < length keeps both bytes of the pair inside what was read; fewer than 2 bytes
            // never match.
            for (int i = 0; i + 1 < length; i++) {
                // The frame sync is 11 set bits: all of one byte and the top 3 of the next. For
                // example, 0xFF 0xFB matches because 0xFB & 0xE0 is 0xE0. Masking with 0xFF undoes
                // Java's signed bytes.
                if ((head[i] & 0xFF) == 0xFF && (head[i + 1] & 0xE0) == 0xE0) {
                    return true;
                }
            }
            return false;
        } finally {
            in.close();
        }
    }

    /**
     * Stops the player, rewinding it when asked.
     */
    private void halt(final boolean rewind) {
        try {
            // Stopping a closed player throws IllegalStateException, which becomes
            // PlayerException.
            player.stop();
            if (rewind) {
                player.setMediaTime(0L);
            }
        } catch (javax.microedition.media.MediaException e) {
            throw new MediaException(e.getMessage());
        } catch (IllegalStateException e) {
            throw new PlayerException(e.getMessage());
        }
    }

    /**
     * Closes the player, its stream and its file; the track is kept.
     */
    private void close() throws IOException {
        // Cleared first, so the timer stops and an end reported while closing is ignored.
        setPlaying(false);
        if (player != null) {
            // The listener goes before close, so this player sends no more events to the engine.
            player.removePlayerListener(this);
            player.close();
            player = null;
        }
        // The fields are cleared before closing, so even a failing close leaves nothing recorded
        // as open. The finally closes the file when the stream's close throws.
        final InputStream in = stream;
        final FileConnection connection = file;
        stream = null;
        file = null;
        try {
            if (in != null) {
                in.close();
            }
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
    }

    private void closeQuietly() {
        try {
            close();
        } catch (IOException e) {
            // nothing more to close
        }
    }

    /**
     * A player that knows its duration can set its media time; nothing is sought here.
     */
    private synchronized boolean canSeek() {
        // No player, or an unknown duration, means no seeking.
        return player != null && player.getDuration() != Player.TIME_UNKNOWN;
    }

    /**
     * Sets the playing flag and runs the time report only while playing.
     */
    private void setPlaying(final boolean playing) {
        this.playing = playing;
        // Only one timer exists at a time; setting the same state twice changes nothing.
        if (playing && timer == null) {
            timer = new Timer();
            // The first report comes after one second, then one every second.
            timer.schedule(new TimerTask() {
                public void run() {
                    report();
                }
            }, 1000L, 1000L);
        } else if (!playing && timer != null) {
            // A report already running returns at its playing check.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shows the media time, and the progress when the player knows the duration.
     */
    private void report() {
        final long time;
        final long length;
        final PlayerScreen target;
        synchronized (this) {
            // Checked under the lock because the timer thread runs this beside every caller.
            if (!playing || player == null || screen == null) {
                return;
            }
            time = player.getMediaTime();
            length = player.getDuration();
            target = screen;
        }
        // A negative media time, which MMAPI returns when the time is unknown, shows nothing.
        if (time >= 0L) {
            final Duration elapsed = new Duration();
            elapsed.setElapsed(time);
            Toolkit.getInstance().callSerially(new Runnable() {
                public void run() {
                    target.updateTime(elapsed);
                    if (length > 0L) {
                        // Progress is a fraction: 30 000 000 µs played of a 120 000 000 µs track
                        // gives 0.25. A zero or unknown length sets no progress.
                        target.setProgress(time / (float) length);
                    }
                }
            });
        }
    }
}
