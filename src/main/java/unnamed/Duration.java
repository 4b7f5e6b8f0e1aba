package unnamed;

/**
 * Elapsed time formatted for displaying.
 * 
 */
public final class Duration {

    /** Elapsed microseconds */
    private long elapsedMicros = 0L;

    /**
     * Set the elapsed time.
     *
     * @param elapsedTime Elapsed time in microseconds
     */
    public final void setElapsed(final long elapsedTime) {
        this.elapsedMicros = elapsedTime;
    }

    /**
     * Format the duration in a proper way for displaying.
     *
     * @return Text in format [hh:]mm:ss
     */
    public final String format() {
        final StringBuffer buf = new StringBuffer();
        final String zero = "0";
        final String separator = ":";
        // Example: 3,725,000,000 µs gives hours 1, minutes 62 -> 2, seconds 3725 -> 5, shown as
        // "01:02:05".
        int hours = (int) (elapsedMicros / 3600000000L);
        hours = (hours < 60) ? hours : (hours % 60);
        int minutes = (int) (elapsedMicros / 60000000L);
        minutes = (minutes < 60) ? minutes : (minutes % 60);
        int seconds = (int) (elapsedMicros / 1000000L);
        seconds = (seconds < 60) ? seconds : (seconds % 60);

        // check hours
        if (hours != 0) {
            if (hours < 10) {
                // 0h
                buf.append(zero);
            }
            buf.append(hours).append(separator);
        }

        // check minutes
        if (minutes < 10) {
            // 0m
            buf.append(zero);
        }
        buf.append(minutes).append(separator);

        // check seconds
        if (seconds < 10) {
            // 0s
            buf.append(zero);
        }
        buf.append(seconds);

        return buf.toString();
    }
}
