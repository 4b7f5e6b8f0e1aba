package unnamed;

/**
 * The title bar of a form: one centred label in white on the bar colour.
 */
public final class Header extends Container {
    /** Background of the title and soft key bars. */
    static final int COLOR = 0x284B7A;
    private final Label label = new Label();

    public Header() {
        super(new AxisLayout(2));
        label.setAlignment(4);
        label.getPadding().setColors(0xFFFFFF, COLOR);
        // The bar itself takes the colours too, so the area around the centred label matches the
        // label.
        getPadding().setColors(0xFFFFFF, COLOR);
        add(label);
    }

    void setTitle(String title) {
        label.setText(title);
    }
}
