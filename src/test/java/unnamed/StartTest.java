/*
 * Starts the MIDlet, scans one track, opens each entry of the main menu, checks its items and goes
 * back. It then starts playback through the play menu and exits through the command menu. The test
 * passes once the host has dropped the MIDlet's context and playback holds no track and is
 * stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

import cz.osu.evan.midlet.EvanMP3Player;

/**
 * Start: the MIDlet starts in the host, the main menu shows and leads to each screen and back,
 * and exit ends the MIDlet and its playback.
 */
public class StartTest {

    @Test
    public void mainMenuLeadsToEveryScreenAndExitEndsTheMidletAndItsPlayback() throws Exception {
        EvanMP3Player midlet = Emulator.start();
        Emulator.put("music/a1.mp3", "music/a1.mp3");
        LibraryTest.scan("music");
        // After the scan the main menu is current, with these four entries in this order.
        assertTrue(Emulator.current() instanceof MenuScreen);
        assertEquals(Arrays.asList("Play menu", "Playlists", "Player manager", "Exit"), Emulator.items());

        Emulator.open("Play menu");
        assertTrue(Emulator.current() instanceof PlayMenuScreen);
        // Each submenu lists its items in a fixed order, and back returns to the main menu.
        assertEquals(Arrays.asList("Play music", "Play all", "Play all randomly", "Now playing"), Emulator.items());
        Emulator.command("back");
        assertTrue(Emulator.current() instanceof MenuScreen);

        Emulator.open("Playlists");
        assertTrue(Emulator.current() instanceof PlaylistsScreen);
        Emulator.command("back");
        assertTrue(Emulator.current() instanceof MenuScreen);

        Emulator.open("Player manager");
        assertTrue(Emulator.current() instanceof MainMenuScreen);
        assertEquals(Arrays.asList("Directories with musics", "Bind picture to album"), Emulator.items());
        Emulator.command("back");
        assertTrue(Emulator.current() instanceof MenuScreen);

        Emulator.open("Play menu");
        Emulator.open("Play all");
        // Playback runs before exit, so the checks below show that exit stops it.
        assertTrue(Playback.getInstance().isPlaying());
        // The command menu is opened, Exit is selected and fired with a raw key press.
        Emulator.command("menu");
        Emulator.select("Exit");
        Toolkit.getInstance().keyPressed(Emulator.FIRE);
        // the host drops the MIDlet's context once it is destroyed
        Emulator.waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
        // Once destroyed, the engine holds no track and does not play.
        assertNull(Playback.getInstance().getTrack());
        assertFalse(Playback.getInstance().isPlaying());
    }
}
