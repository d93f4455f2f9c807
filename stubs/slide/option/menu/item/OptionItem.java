/* Stand-in for the option-slide menu's OptionItem: a titled icon at a fixed index in the bar. */
package slide.option.menu.item;

import slide.option.menu.selection.SelectedOption;

public class OptionItem implements SelectedOption {
    private final String title;
    private final int iconRes;
    private final int index;

    public OptionItem(String title, int iconRes, int index) {
        this.title = title;
        this.iconRes = iconRes;
        this.index = index;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    public int getIndex() {
        return index;
    }
}
