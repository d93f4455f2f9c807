/* Stand-in for the option-slide menu's PreviewFragment: the screen part the options act on. */
package slide.option.menu.selection;

public interface PreviewFragment {
    /** Renders the previewed content into a bitmap snapshot. */
    void renderPreview();
}
