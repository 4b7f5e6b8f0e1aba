package unnamed;

/**
 * A media operation of the playback engine failed: the MMAPI player or the track's file refused
 * it. The project's own unchecked counterpart of MMAPI's checked
 * {@link javax.microedition.media.MediaException}.
 */
public class MediaException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public MediaException(final String message) {
        super(message);
    }
}
