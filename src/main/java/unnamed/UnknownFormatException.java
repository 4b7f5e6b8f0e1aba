/*
 * Constructing it shows an unknown-format notice and creates a new MenuScreen for the player.
 */
package unnamed;

import cz.osu.evan.midlet.EvanMP3Player;

public final class UnknownFormatException extends Exception {
	public UnknownFormatException(EvanMP3Player player) {

		Notifier.show("Unknown music format. It is impossible play music!");
		new MenuScreen(player);
	}

}
