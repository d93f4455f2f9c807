/* Stand-in for the option-slide menu's SelectedOption: what an option bar item shows. */
package slide.option.menu.selection;

public interface SelectedOption {
    String getTitle();

    /** Drawable resource of the item's icon, or 0 for none. */
    int getIconRes();
}
