package unnamed;

/**
 * A focusable label that runs its listener when fire is released on it. While fire is held it
 * shows its pressed icon.
 */
public class Button extends Label {
    private Icon pressedIcon;
    private CommandListener listener;
    private boolean pressed;

    public Button() {
        this("", null);
    }

    public Button(Icon icon) {
        this("", icon);
    }

    public Button(String text, Icon icon) {
        super(text);
        setIcon(icon);
        setFocusable(true);
    }

    /** 0 focused, 1 pressed, 2 neither. */
    public int getState() {
        // Pressed wins over focused: a button held down reports 1 even while selected.
        return pressed ? 1 : isSelected() ? 0 : 2;
    }

    /** Same as setIcon. */
    public void setImage(Icon icon) {
        setIcon(icon);
    }

    /** A button has no icon of its own for the focused state, so it shows the plain one. */
    public Icon getFocusedIcon() {
        return null;
    }

    public Icon getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedImage(Icon icon) {
        pressedIcon = icon;
        repaint();
    }

    /** The listener run on each press; its event has no command. */
    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    /** Whether pressing changes the button (a check box toggles only then); always true. */
    boolean isEditable() {
        return true;
    }

    /** The press: runs the listener. */
    void toggle() {
        if (listener != null) {
            // The null command marks a button press; a listener shared with form commands has to
            // check for it.
            listener.execute(new CommandEvent(null));
        }
    }

    /** Whether the button is on; a plain button (or a radio button) is on while selected. */
    public boolean isChecked() {
        return isSelected();
    }

    boolean keyPressed(int key) {
        if (key != Toolkit.FIRE) {
            return false;
        }
        // Only FIRE starts a press; other keys are not consumed.
        pressed = true;
        repaint();
        return true;
    }

    boolean keyReleased(int key) {
        // The listener runs on release, and only when the press began on this button; a stray
        // release is ignored.
        if (key != Toolkit.FIRE || !pressed) {
            return false;
        }
        pressed = false;
        repaint();
        toggle();
        return true;
    }

    public void paint(DrawContext context) {
        Theme.getInstance().getRenderer().paintButton(context, this);
    }

    protected Dimension getPreferredSize() {
        return Theme.getInstance().getRenderer().measureButton(this);
    }
}
