/*
 * Holds a track's artist, album and title. Each setter stores "Unknown" in place of an empty
 * string, a null argument throws from length(), and fields never set stay null.
 */
package unnamed;

public final class Tag {
	private String artist;
	private String album;
	private String title;

	public final String getTitle() {
		return this.title;
	}

	public final String getAlbum() {
		return this.album;
	}

	public final String getArtist() {
		return this.artist;
	}

	public final void setTitle(String title) {
		if (title.length() != 0) {
			this.title = title;
		} else {
			this.title = "Unknown";
		}
	}

	public final void setAlbum(String album) {
		if (album.length() != 0) {
			this.album = album;
		} else {
			this.album = "Unknown";
		}
	}

	public final void setArtist(String artist) {
		if (artist.length() != 0) {
			this.artist = artist;
		} else {
			this.artist = "Unknown";
		}
	}
}
